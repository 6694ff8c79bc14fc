/*
 * The outer fragment hosts a single-page pager holding a results timeline for the community named
 * in its navigation args, and forwards each submitted query to it. The inner timeline fragment
 * gets the community id through its arguments bundle, reads it in onCreate and builds its
 * presenter from it. It shows nothing until search sets the presenter's query and fetches.
 */
package com.talribex.community.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.ui.sortpicker.DefaultSortType
import com.talribex.community.R
import com.talribex.community.ViewPagerAdapter
import com.talribex.community.databinding.SearchTorratixPostsFragmentBinding
import com.talribex.community.model.PostType
import com.talribex.community.service.model.AIRecTrace
import com.talribex.community.service.model.TorratixPostTimeline
import com.talribex.community.timeline.BaseTimelineAdapter
import com.talribex.community.timeline.BaseTimelineFragment
import timeline.SearchTorratixPostsTimelinePresenter
import java.util.Date

/** Search in one community's posts (its detail page > search): the submitted query goes to the posts page. */
class SearchTorratixPostsFragment : Fragment() {
    private val args: SearchTorratixPostsFragmentArgs by navArgs()
    private lateinit var binding: SearchTorratixPostsFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchTorratixPostsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new results fragment is built every time the view is created.
        val postsFragment = SearchTorratixPostsTimelineFragment.newInstance(args.torratixId)
        binding.viewPager.adapter = ViewPagerAdapter(this, 1, listOf(postsFragment))
        // The search field's hint shows the community's name.
        binding.searchView.editText.hint = args.torratixName
        binding.cancelButton.setOnClickListener { findNavController().navigateUp() }
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true marks the submit as handled, so the SearchView skips its default
            // action.
            override fun onQueryTextSubmit(query: String): Boolean {
                postsFragment.search(query)
                return true
            }

            // Returning false keeps the default behaviour, and typing alone does not search.
            override fun onQueryTextChange(newText: String): Boolean = false
        })
    }
}

/** The community's posts that match a search: starts empty and fetches once [search] is given a query. */
internal class SearchTorratixPostsTimelineFragment :
    BaseTimelineFragment<TorratixPostTimeline, SearchTorratixPostsTimelinePresenter, RecyclerView.ViewHolder, BaseTimelineAdapter<TorratixPostTimeline>>() {
    /**
     * Set in onCreateView, so it must not be read before the view exists.
     */
    override lateinit var emptyView: View

    override lateinit var presenter: SearchTorratixPostsTimelinePresenter

    override val postsListAdapter = BaseTimelineAdapter<TorratixPostTimeline>(this, false)

    /**
     * Neither ad value is given, so both are null.
     */
    override val adChannelNum: String? get() = null
    override val adPlacementId: String? get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter exists from onCreate on, before the view or any search call, and it reads
        // the id that newInstance stored.
        presenter = SearchTorratixPostsTimelinePresenter(arguments?.getString(EXTRA_TORRATIX_ID).orEmpty())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The superclass builds the base layout, which supplies rootView, and only after that can
        // the empty view be added to it.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        emptyView = layoutInflater.inflate(R.layout.domo_common_empty_view, rootView, false)
        rootView.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The empty view starts hidden.
        emptyView.visibility = View.GONE
        return view
    }

    /** Searches the community's posts for [query]. */
    fun search(query: String) {
        // The query must be set before fetchData, so the request carries it.
        presenter.query = query
        fetchData(true)
    }

    override fun onDestroy() {
        // The presenter is released before the superclass tears the fragment down.
        presenter.release()
        super.onDestroy()
    }

    override fun onNewPostCreated() {
    }

    override fun onPostExposure(postId: String, postType: PostType, trace: AIRecTrace?) {
    }

    /**
     * Every DefaultSortType is offered.
     */
    override val sortTypes: List<DefaultSortType>
        get() = DefaultSortType.values().asList()

    /**
     * Both request values come from the posts the adapter has fetched so far.
     */
    override val firstNewestPostPublishDateForRequest: Date?
        get() = postsListAdapter.firstFetchedPost?.publishAt

    override val latestPostIdForRequest: String?
        get() = postsListAdapter.latestFetchedPost?.postId

    companion object {
        /**
         * The key that both newInstance and onCreate use.
         */
        private const val EXTRA_TORRATIX_ID = "torratixId"

        fun newInstance(torratixId: String) = SearchTorratixPostsTimelineFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_TORRATIX_ID, torratixId) }
        }
    }
}
