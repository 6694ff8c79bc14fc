package com.talribex.community

import java.time.Duration
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.timeline.PopularTimelineFragment
import com.talribex.community.feeds.FeedsServer
import cool.domo.community.android.DomoApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import stubs.server.DomoServerStub
import timeline.FollowingTimelinePresenter

/** Job 5: the home tab's following feed lists the posts of the users the signed-in user follows, and no others. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class HomeTabFeedsTest {
    @Before
    fun start() {
        FeedsServer.start()
        // Frames wait for the clock: the feed's loading shimmer asks for frames without end.
        ShadowChoreographer.setPaused(true)
    }

    private var host: ActivityController<FragmentActivity>? = null

    @After
    fun stop() {
        host?.pause()?.stop()?.destroy()
        ShadowChoreographer.setPaused(false)
        FeedsServer.stop()
    }

    @Test
    fun followingFeedListsOnlyFollowedUsersPosts() {
        val me = FeedsServer.signIn()
        val followed = FeedsServer.newUser()
        me.following += followed.uid
        FeedsServer.post(followed, "followed")
        FeedsServer.post(FeedsServer.newUser(), "stranger")

        var titles: List<String>? = null
        FollowingTimelinePresenter().fetchData(0, "NEWEST", null, null, null, { posts -> titles = posts.map { it.title } }, { throw it }, null)
        FeedsServer.awaitFrames { titles != null }

        assertEquals(listOf("followed"), titles)
    }

    /** Job 5: a session the server no longer knows reads as an error, not as an empty following feed. */
    @Test
    fun followingFeedReportsAnEndedSessionAsAnError() {
        FeedsServer.signIn()
        synchronized(DomoServerStub.state) { DomoServerStub.state.tokens.clear() }

        var result: Any? = null
        FollowingTimelinePresenter().fetchData(0, "NEWEST", null, null, null, { result = it }, { result = it }, null)
        FeedsServer.awaitFrames { result != null }

        assertTrue(result is Throwable)
    }

    /** Job 12: loading more of the popular feed brings the posts after the first page. */
    @Test
    @Config(application = DomoApplication::class) // the feed reports its view through the app's analytics
    fun loadingMoreGrowsThePopularFeedToAllPosts() {
        FeedsServer.initApp()
        val me = FeedsServer.signIn()
        repeat(25) { FeedsServer.post(me, "post $it") }
        val page = PopularTimelineFragment()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { host = it }.get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        FeedsServer.awaitFrames { page.postsListAdapter.fetchedPostCount == 20 }
        val rows = page.postsListAdapter.itemCount
        val inserted = mutableListOf<Pair<Int, Int>>()
        page.postsListAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += positionStart to itemCount }
        })

        page.fetchData(false)
        FeedsServer.awaitFrames { page.postsListAdapter.fetchedPostCount == 25 }
        assertEquals(listOf(rows to 5), inserted)
    }
}
