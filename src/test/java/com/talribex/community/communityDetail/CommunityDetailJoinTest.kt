package com.talribex.community.communityDetail

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.JoinAction
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import stubs.server.Community
import stubs.server.DomoServerStub
import java.time.Duration

/** Job 34: the community page loads a community, its join button joins it, and the server counts the member. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class CommunityDetailJoinTest {
    @Before
    fun start() {
        FeedsServer.start(); FeedsServer.initApp()
        // The timeline's loading shimmer never lets a frame run end: frames wait for the clock (see FeedsServer.awaitFrames).
        ShadowChoreographer.setPaused(true)
    }

    private var host: ActivityController<FragmentActivity>? = null

    /**
     * The page and its never-ending shimmer are closed and the clock let go, so that no frame is left
     * waiting when the next test class resets the Choreographer (Compose's main-thread dispatcher would
     * then wait for it for the rest of the run).
     */
    @After
    fun stop() {
        host?.destroy()
        ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        FeedsServer.stop()
    }

    @Test
    fun joiningFromTheCommunityPageMakesMeAMember() {
        val me = FeedsServer.signIn()
        val state = DomoServerStub.state
        val c = Community(state.newId(), "Cats", "", 1, "", FeedsServer.newUser().uid).also { state.communities[it.id] = it }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { host = it }.get()
        val page = CommunityDetailFragment().apply { arguments = CommunityDetailFragmentArgs(c.id, false).toBundle() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        FeedsServer.awaitFrames { page.torratix != null }

        page.joinTorratix(JoinAction.JOIN)
        FeedsServer.awaitFrames { me.uid in c.members }
        assertTrue(page.torratix!!.joined)
    }

    @Test
    fun aRefusedJoinShowsMeNotJoined() {
        val me = FeedsServer.signIn()
        val state = DomoServerStub.state
        val c = Community(state.newId(), "Dogs", "", 1, "", FeedsServer.newUser().uid).also { state.communities[it.id] = it }
        me.blockedCommunities += c.id // the server refuses the join with an error
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { host = it }.get()
        val page = CommunityDetailFragment().apply { arguments = CommunityDetailFragmentArgs(c.id, false).toBundle() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        FeedsServer.awaitFrames { page.torratix != null }

        page.joinTorratix(JoinAction.JOIN)
        // the join is shown at once and taken back when the server's error arrives
        FeedsServer.awaitFrames { !page.torratix!!.joined }
    }
}
