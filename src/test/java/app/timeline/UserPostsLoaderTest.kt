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
import timeline.CategoryTimelinePresenter

/** Job 14: a user's post list, as the profile's grid (and its list mode) loads it. */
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

    /** The grids (another user's and one's own) and the list mode follow the sort asked for: popular puts the voted post before the newer one. */
    @Test
    fun aUsersPostsComeInTheAskedSort() {
        val me = FeedsServer.signIn()
        val other = FeedsServer.newUser()
        FeedsServer.post(other, "voted").votes[me.uid] = 1
        FeedsServer.post(other, "newer")
        FeedsServer.post(me, "mine voted").votes[other.uid] = 1
        FeedsServer.post(me, "mine newer")

        var own: List<String>? = null
        FilteredTimelineLoader().loadTimeline(0, "HOT", null, null, PostCategory.ALL, { posts -> own = posts.map { it.title } }, { throw it })
        var grid: List<String>? = null
        var list: List<String>? = null
        IdTimelineLoader().apply { targetId = other.uid }
            .loadTimeline(0, "HOT", null, null, PostCategory.ALL, { posts -> grid = posts.map { it.title } }, { throw it })
        CategoryTimelinePresenter().apply { userId = other.uid }
            .fetchData(0, "HOT", null, null, null, { posts -> list = posts.map { it.title } }, { throw it }, null)
        FeedsServer.await { own != null && grid != null && list != null }

        assertEquals(listOf("mine voted", "mine newer"), own)
        assertEquals(listOf("voted", "newer"), grid)
        assertEquals(listOf("voted", "newer"), list)
    }
}
