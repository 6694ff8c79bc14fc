package domo.manager

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ui.sortpicker.DefaultSortType
import com.google.gson.JsonObject
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.ModPostStatusIn
import com.talribex.community.service.model.ModProcessStatus
import com.talribex.community.service.model.ModProcessStatusUpdate
import com.talribex.community.service.model.ModRemoveReasonType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import stubs.server.Community
import stubs.server.DomoServerStub
import stubs.server.Moderator
import stubs.server.Post

/** Job 44: a new post waits in the moderator's queue; once removed with a reason it leaves the unprocessed filter and shows under removed. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class ModQueueTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    private val presenter = DomoManagementPresenter()

    private fun queue(torratixId: String, status: ModProcessStatus): List<String> {
        var posts: List<String>? = null
        presenter.loadModPosts(
            torratixId, 0, null, null, DefaultSortType.NEWEST.raw, listOf(status.raw),
            { posts = it.map { post -> post.postId } }, { throw AssertionError("queue failed") },
        )
        FeedsServer.await { posts != null }
        return posts!!
    }

    @Test
    fun aRemovedPostMovesFromUnprocessedToRemoved() {
        val master = FeedsServer.signIn()
        val author = FeedsServer.newUser()
        val state = DomoServerStub.state
        val c = Community(state.newId(), "Cats", "", 1, "", master.uid).also {
            it.members += listOf(master.uid, author.uid)
            it.moderators += Moderator(master.uid, JsonObject(), "ACCEPTED")
            state.communities[it.id] = it
        }
        val post = Post(state.newId(), author.uid, c.id, 1, JsonObject().apply { addProperty("title", "Buy now") })
            .also { state.posts[it.id] = it }

        assertEquals(listOf(post.id), queue(c.id, ModProcessStatus.UNPROCESSED))

        var removed = false
        presenter.moderatePost(
            ModPostStatusIn(listOf(post.id), ModProcessStatusUpdate.REMOVED, ModRemoveReasonType.OTHER.raw, null, "spam"),
            { removed = true }, { throw AssertionError("removal failed") },
        )
        FeedsServer.await { removed }

        assertEquals(emptyList<String>(), queue(c.id, ModProcessStatus.UNPROCESSED))
        assertEquals(listOf(post.id), queue(c.id, ModProcessStatus.REMOVED))
    }
}
