// Staged here (not compiled) until the community detail page's closure compiles; then it moves to src/test/java.
package com.talribex.community.communityDetail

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
import org.robolectric.annotation.Config
import stubs.server.Community
import stubs.server.DomoServerStub

/** Job 34: the community page loads a community, its join button joins it, and the server counts the member. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class CommunityDetailJoinTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun joiningFromTheCommunityPageMakesMeAMember() {
        val me = FeedsServer.signIn()
        val state = DomoServerStub.state
        val c = Community(state.newId(), "Cats", "", 1, "", FeedsServer.newUser().uid).also { state.communities[it.id] = it }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = CommunityDetailFragment().apply { arguments = CommunityDetailFragmentArgs(c.id, false).toBundle() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        FeedsServer.await { page.torratix != null }

        page.joinTorratix(JoinAction.JOIN)
        FeedsServer.await { me.uid in c.members }
        assertTrue(page.torratix!!.joined)
    }
}
