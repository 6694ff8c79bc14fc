/*
 * Lists the users matching the search string from the navigation args, fetching a page by offset
 * whenever the list can't scroll further down. The loaded count is the offset, loading blocks
 * overlapping requests, and hasMore stops paging after an empty page. Follow taps go to the
 * controller, and on success the matching row is updated.
 */
package com.talribex.community.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.search.UserFollowController
import com.talribex.community.R

/** The users whose name matches the add-friend search, page after page, each with a follow button. */
class DomoUsersSearchFragment : Fragment(), DomoUserSearchAdapter.OnFollowUserListener {
    private val args: DomoUsersSearchFragmentArgs by navArgs()
    private val controller = UserFollowController()
    val adapter = DomoUserSearchAdapter(this)
    /**
     * The offset for the next request. For example, two pages of 20 users leave it at 40.
     */
    private var loaded = 0
    private var loading = false
    private var hasMore = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@DomoUsersSearchFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // This can fire on many scroll events at the bottom, and loadPage's guards
                    // keep it to one request at a time.
                    if (!recyclerView.canScrollVertically(1)) loadPage()
                }
            })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadPage()
    }

    private fun loadPage() {
        // Skips the call while a request is in flight or after an empty page.
        if (loading || !hasMore) return
        loading = true
        controller.searchUsers(args.searchString, loaded, { users ->
            loading = false
            val list = users.orEmpty()
            // An empty or null page ends paging for the life of this fragment.
            hasMore = list.isNotEmpty()
            // The first page replaces the adapter data and later pages are appended.
            if (loaded == 0) adapter.setData(list) else adapter.appendData(list)
            loaded += list.size
        }, { loading = false })
    }

    override fun onFollowUser(uid: Int, follow: Boolean) {
        controller.followUser(uid, follow, {
            // The row is found by uid at the time the follow succeeds, and the update is skipped
            // if the user is no longer listed.
            val index = adapter.users.indexOfFirst { it.uid == uid }
            if (index >= 0) {
                adapter.users[index].followed = follow
                adapter.notifyItemChanged(index)
            }
        }, {
            // context is null once the fragment is detached, and then no toast is shown.
            context?.let { Toast.makeText(it, R.string.common_error_network, Toast.LENGTH_SHORT).show() }
        })
    }
}
