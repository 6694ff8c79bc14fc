/*
 * Checks user search and follow through UserFollowController and the DomoUsersSearchFragment page,
 * with FeedsServer started before each test and stopped after it. The first test searches, follows
 * the user it found, and searches again to see the followed flag. The second test hosts the page,
 * waits for its first 20 users, then scrolls to the last row. An observer registered only after
 * that first page records the insertion that the scroll triggers, and the test compares the full
 * uid list against the creation order.
 */
package com.talribex.community.search

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.search.UserFollowController
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.SearchUserOut
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** Job 52: a user found by name is followed, and the next search shows them as followed; the list pages on without repeats. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class UserSearchFollowTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    /**
     * Runs one search from offset 0 and blocks until the reply arrives.
     */
    private fun search(controller: UserFollowController, query: String): List<SearchUserOut> {
        var users: List<SearchUserOut>? = null
        // A null user list is stored as empty, so await still ends and the caller sees zero users.
        controller.searchUsers(query, 0, { users = it.orEmpty() }, { throw AssertionError("search failed") })
        FeedsServer.await { users != null }
        return users!!
    }

    @Test
    fun aFoundUserIsFollowed() {
        val me = FeedsServer.signIn()
        // The name is set after the user is created, and the search must find the user by that
        // later name.
        val other = FeedsServer.newUser().apply { username = "zebra_painter" }
        val controller = UserFollowController()

        // single() fails unless exactly one user matches the query.
        val found = search(controller, "zebra").single()
        assertEquals(other.uid, found.uid)
        var followed = false
        // true asks for a follow; the error callback passes the cause into the AssertionError.
        controller.followUser(found.uid, true, { followed = true }, { throw AssertionError("follow failed", it) })
        FeedsServer.await { followed }

        assertTrue(other.uid in me.following)
        // A second search must report followed for the same user.
        assertTrue(search(controller, "zebra").single().followed)
    }

    @Test
    fun scrolledResultsListEachUserOnce() {
        FeedsServer.signIn()
        // 25 users in creation order: a first page of 20 and 5 more.
        val bobs = List(25) { FeedsServer.newUser().apply { username = "bob$it" }.uid }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = DomoUsersSearchFragment().apply { arguments = DomoUsersSearchFragmentArgs("bob").toBundle() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // The page shows 20 users before any scroll.
        FeedsServer.await { page.adapter.users.size == 20 }
        // The observer is registered after the first page arrives, so it records only the
        // insertions caused by scrolling.
        val inserted = mutableListOf<Pair<Int, Int>>()
        page.adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += positionStart to itemCount }
        })

        (page.view as RecyclerView).scrollToPosition(19)
        FeedsServer.await { page.adapter.users.size > 20 }
        // The combined list must match the creation order with no uid repeated.
        assertEquals(bobs, page.adapter.users.map { it.uid })
        // The second page must arrive as one insertion of 5 rows starting right after the first
        // 20.
        assertEquals(listOf(20 to 5), inserted)
    }
}
