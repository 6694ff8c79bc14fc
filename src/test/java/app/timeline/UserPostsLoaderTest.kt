package app.timeline

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.PostCategory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import stubs.server.DomoServerStub

/** Job 14: a user's post list, as the profile's grid loads it. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class UserPostsLoaderTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun loadsOnlyThatUsersPosts() {
        val me = FeedsServer.signIn()
        val other = FeedsServer.newUser()
        FeedsServer.post(other, "first")
        FeedsServer.post(other, "second")
        FeedsServer.post(me, "mine")

        var titles: List<String>? = null
        IdTimelineLoader().apply { targetId = other.uid }
            .loadTimeline(0, "NEWEST", null, null, PostCategory.ALL, { posts -> titles = posts.map { it.title } }, { throw it })
        FeedsServer.await { titles != null }

        assertEquals(setOf("first", "second"), titles!!.toSet())
    }

    /** The own grid: when the server refuses the list (here the session it issued has ended), the grid is told of the failure, not handed an empty list. */
    @Test
    fun aRefusedOwnListIsAFailure() {
        val me = FeedsServer.signIn()
        FeedsServer.post(me, "mine")
        DomoServerStub.state.tokens.values.remove(me.uid)

        var failed: Throwable? = null
        var posts: List<Any>? = null
        FilteredTimelineLoader().loadTimeline(0, "NEWEST", null, null, PostCategory.ALL, { posts = it }, { failed = it })
        FeedsServer.await { failed != null || posts != null }

        assertNull(posts)
    }
}
