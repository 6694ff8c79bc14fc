package app.timeline

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.PostCategory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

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
}
