/*
 * Seeds FeedsServer with one post by another user, one public post by the signed-in user and one
 * of theirs made private. It then calls the fetchData of the public and private self timeline
 * presenters directly, without attaching either fragment. Both requests run at once; the test
 * waits until both callbacks have fired and checks that each got exactly its own title.
 */
package com.talribex.community

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.PostTimeline
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import com.talribex.community.timeline.PrivateSelfTimelineFragment
import com.talribex.community.timeline.SelfTimelineFragment

/** Job 45: the me tab's two post pages, public and private, each list only the signed-in user's posts of that kind. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class MeTabPostsTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun publicAndPrivatePagesListOnlyMyPostsOfThatKind() {
        val me = FeedsServer.signIn()
        FeedsServer.post(FeedsServer.newUser(), "someone else's")
        FeedsServer.post(me, "my public")
        // Visibility 0 is what makes this post private for the test; the other two keep the value
        // post() gives them.
        FeedsServer.post(me, "my private").visibility = 0

        var public: List<PostTimeline>? = null
        var private: List<PostTimeline>? = null
        // The error callback rethrows the failure instead of recording it.
        SelfTimelineFragment().presenter.fetchData(0, "NEWEST", null, null, null, { public = it }, { throw it }, null)
        PrivateSelfTimelineFragment().presenter.fetchData(0, "NEWEST", null, null, null, { private = it }, { throw it }, null)
        // Waits on both lists, since the two requests may answer in either order.
        FeedsServer.await { public != null && private != null }

        assertEquals(listOf("my public"), public!!.map { it.title })
        assertEquals(listOf("my private"), private!!.map { it.title })
    }
}
