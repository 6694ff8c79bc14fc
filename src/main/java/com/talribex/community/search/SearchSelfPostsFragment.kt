/*
 * Hosts a single-page pager holding the results timeline and forwards each submitted query to it.
 * Typing alone fetches nothing, and cancel navigates up.
 */
package com.talribex.community.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.talribex.community.ViewPagerAdapter
import com.talribex.community.databinding.SearchSelfPostsFragmentBinding
import com.talribex.community.timeline.SearchSelfPostsTimelineFragment

/** Search in my own posts (Me > search): the query typed and submitted goes to the posts page. */
class SearchSelfPostsFragment : Fragment() {
    private lateinit var binding: SearchSelfPostsFragmentBinding
    /**
     * Created along with this fragment and kept in a field, so the submit handler can call search
     * on the very instance given to the pager.
     */
    private val postsFragment = SearchSelfPostsTimelineFragment()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchSelfPostsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewPager.adapter = ViewPagerAdapter(this, 1, listOf(postsFragment))
        binding.cancelButton.setOnClickListener { findNavController().navigateUp() }
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true marks the submit as handled, so the SearchView skips its default
            // action.
            override fun onQueryTextSubmit(query: String): Boolean {
                postsFragment.search(query)
                return true
            }

            // Returning false lets the SearchView act as usual, and no search runs while typing.
            override fun onQueryTextChange(newText: String): Boolean = false
        })
    }
}
