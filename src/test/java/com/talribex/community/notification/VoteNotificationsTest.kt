package com.talribex.community.notification

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.R
import com.talribex.community.feeds.FeedsServer
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import stubs.server.DomoServerStub
import stubs.server.ServiceRoutes

/** Job 58: the vote notifications page lists who upvoted my post and marks them read. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class VoteNotificationsTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun anUpvoteOfMyPostIsListedAndRead() {
        val me = FeedsServer.signIn()
        val post = FeedsServer.post(me, "mine")
        val state = DomoServerStub.state
        state.notify(me.uid, "vote", ServiceRoutes.voteNotice(post, null, FeedsServer.newUser()))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = VoteNotificationFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        FeedsServer.await { list.childCount == 1 && state.notices.single().read }
    }
}
