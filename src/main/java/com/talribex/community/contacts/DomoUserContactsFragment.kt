/*
 * Three tabs in a pager (friends, following, followers, in that order), matched by index to the
 * titles array and to the three counts in UserDirectoryViewModel. A tab's title is rebuilt
 * whenever its count changes, from the count at that moment. The binding is held only while the
 * view exists.
 */
package com.talribex.community.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayoutMediator
import com.talribex.community.R
import com.talribex.community.ViewPagerAdapter
import com.talribex.community.databinding.DomoUserContactsFragmentBinding
import com.talribex.community.toUsersSearchPreview

/** My contacts: friends, following and followers tabs, each titled with its total. */
class DomoUserContactsFragment : Fragment() {
    private var binding: DomoUserContactsFragmentBinding? = null

    /**
     * Scoped to this fragment.
     */
    private val viewModel by viewModels<UserDirectoryViewModel>()

    private val titles = intArrayOf(R.string.domo_contacts_friends, R.string.domo_contacts_following, R.string.domo_contacts_followers)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DomoUserContactsFragmentBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.toolBar.setNavigationIcon(R.drawable.back)
        binding.toolBar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.addFriendButton.setOnClickListener { toUsersSearchPreview(findNavController()) }
        binding.iKnowButton.setOnClickListener { binding.contactsPrivateTipsView.visibility = View.GONE }
        // Pages live in the child fragment manager and follow the view's lifecycle, so they are
        // rebuilt with this view.
        binding.viewPager.adapter = ViewPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle).apply {
            fragments = listOf(FriendsContactsFragment(), FollowingContactsListFragment(), FollowersContactsFragment())
        }
        // First titles; a count not yet set leaves just the title.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position -> tab.text = title(position) }.attach()
        // Each count updates only its own tab. For example, followingCount becoming 12 sets tab 1
        // to the following title plus " 12".
        listOf(viewModel.friendCount, viewModel.followingCount, viewModel.followersCount).forEachIndexed { position, count ->
            count.observe(viewLifecycleOwner) { binding.tabLayout.getTabAt(position)?.text = title(position) }
        }
    }

    private fun title(position: Int): String {
        // The index picks the same list for counts and titles; a null count gives the bare title,
        // while 0 still shows as " 0".
        val count = listOf(viewModel.friendCount, viewModel.followingCount, viewModel.followersCount)[position].value
        return getString(titles[position]) + (count?.let { " $it" } ?: "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
