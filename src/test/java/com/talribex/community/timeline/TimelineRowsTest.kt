/*
 * Hosts the home feeds in a FragmentActivity and drives them with the Choreographer paused, using
 * FeedsServer.awaitFrames to advance until a condition holds. The first test follows a user who
 * has two posts and waits until the following feed has two posts with every row laid out. It then
 * opens the moderator Remove action and waits for the reason picker's list to draw. The second
 * test clears banners, hosts the AI feed, and records removal notifications while banner-change
 * broadcasts are sent. Teardown destroys the host, unpauses the Choreographer, and runs one
 * frame's worth of the main looper before stopping the server.
 */
package com.talribex.community.timeline

import android.content.Intent
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.R
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.manager.DomoActivityManager
import com.talribex.community.mod.PostRemoveReasonBottomFragment
import timeline.ModeratorAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * Jobs 5 and 12: the home tab's following feed draws a card for each post it lists, and Remove in
 * a card's moderator menu opens the removal reason picker with its reasons drawn.
 */
@RunWith(AndroidJUnit4::class)
class TimelineRowsTest {
    /**
     * Kept so teardown can destroy whichever activity the test built; it stays null if building
     * failed.
     */
    private var host: ActivityController<FragmentActivity>? = null

    @Before
    fun start() {
        FeedsServer.start()
        // The loading shimmer never lets a frame run end: frames wait for the clock (see FeedsServer.awaitFrames).
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun stop() {
        // Destroying the host first stops the fragments before frames resume and the server goes
        // away.
        host?.destroy()
        ShadowChoreographer.setPaused(false)
        // 16 ms is about one frame, letting callbacks queued while paused run before the server
        // stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        FeedsServer.stop()
    }

    @Test
    fun followingFeedDrawsItsCardsAndRemoveOpensTheReasonPicker() {
        val me = FeedsServer.signIn()
        val followed = FeedsServer.newUser()
        // Following is set on the user record directly, before the feed loads.
        me.following += followed.uid
        FeedsServer.post(followed, "first")
        FeedsServer.post(followed, "second")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { host = it }.get()
        val page = FollowingTimelineFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Both counts must agree, so every listed post has a laid-out card and none are still
        // loading.
        FeedsServer.awaitFrames { page.postsListAdapter.posts.size == 2 && page.recyclerView.childCount == page.recyclerView.adapter!!.itemCount }

        page.onClickModeratorPopMenuItem(ModeratorAction.REMOVE, page.postsListAdapter.posts.first())
        FeedsServer.awaitFrames {
            // singleOrNull waits while the picker is absent and would never succeed if two pickers
            // opened.
            val picker = page.childFragmentManager.fragments.filterIsInstance<PostRemoveReasonBottomFragment>().singleOrNull()
            (picker?.dialog?.findViewById<RecyclerView>(R.id.recycler_view)?.childCount ?: 0) > 0
        }
        // Opening the picker must not drop or add feed rows.
        assertEquals(page.recyclerView.adapter!!.itemCount, page.recyclerView.childCount)
    }

    @Test
    fun aiFeedWithoutBannersRemovesNoRowWhenBannersChange() {
        FeedsServer.signIn()
        // The server has no app events: banners an earlier test left in the manager go.
        DomoActivityManager.instance.fetchEvents()
        FeedsServer.awaitFrames { DomoActivityManager.instance.getVisibleBanners().isEmpty() }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { host = it }.get()
        val page = VelmeZaTimelineFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val removed = mutableListOf<Int>()
        // Only removals are recorded; the feed must not remove a banner row it never had.
        page.postsListAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { removed += positionStart }
        })

        // Sent twice so a second change with the banners already gone is covered too.
        repeat(2) { LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(DomoActivityManager.BANNERS_CHANGED_ACTION)) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        assertEquals(emptyList<Int>(), removed)
    }
}
