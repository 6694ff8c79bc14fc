/*
 * Writes a comment through DomoApiClient, pins it through StickyCommentUpdater, then reads the
 * post's comments straight from a DomoService built with the user's token. The token supplier must
 * be installed before these calls, because calls made without a token take it from there.
 */
package app.comment

import androidx.test.ext.junit.runners.AndroidJUnit4
import api.DomoApi
import api.DomoApiClient
import api.DomoServiceFactory
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.Comment
import com.talribex.community.service.model.CommentCreate
import com.talribex.community.usercenter.UserCenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Job 17: a comment written under a post is listed with it, and its poster can pin it. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class CommentWriteTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun writtenCommentIsListedAndThePosterPinsIt() {
        // As UserCenter.init does at the app's start: calls made without a token send the signed-in user's.
        DomoApi.currentToken = { UserCenter.instance.currentUser?.token }
        val post = FeedsServer.post(FeedsServer.signIn(), "mine")

        var written: Comment? = null
        // The success callback keeps the created Comment, whose id the pin step needs, so pinning
        // cannot start before the wait ends.
        DomoApiClient.createComment(CommentCreate(post.id, "nice", null, null), { written = it }, { t, _ -> throw t })
        FeedsServer.await { written != null }

        var pinned = false
        StickyCommentUpdater().updateStickyComment(written!!.id, true, { pinned = true }, { throw it })
        FeedsServer.await { pinned }

        val token = UserCenter.instance.currentUser!!.token
        // execute() runs the fetch synchronously; body()!! fails with a NullPointerException if
        // the response carries no body.
        val listed = DomoServiceFactory.createDomoService(token).fetchComments(post.id, 0, 20, "NEWEST").execute().body()!!.data
        assertEquals(listOf("nice"), listed.map { it.content })
        // single() also requires that exactly one comment is listed.
        assertTrue(listed.single().isSticky)
    }
}
