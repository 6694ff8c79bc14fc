/*
 * Tests CommentDetailFragment on a comment by another user. It opens the page, lets it load,
 * upvotes the comment, and checks the vote recorded on the stub's comment.
 */
package com.talribex.community.post.detail.commentDetail

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.VoteDirection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.Comment
import stubs.server.DomoServerStub

/** Job 18: the comment detail page loads a comment and votes it up; the server counts the vote. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class CommentDetailVoteTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun anUpVoteOnTheCommentIsCounted() {
        val me = FeedsServer.signIn()
        val author = FeedsServer.newUser()
        val post = FeedsServer.post(author, "theirs")
        val state = DomoServerStub.state
        val comment = Comment(state.newId(), post.id, author.uid, "first", null, null).also { state.comments[it.id] = it }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = CommentDetailFragment().apply { arguments = CommentDetailFragmentArgs(comment.id).toBundle() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // About one second of fixed waiting, with no condition checked. It gives the page's load
        // time to answer and runs its main-thread callbacks before the vote.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        page.onClickCommentDetailVote(VoteDirection.UPVOTE, comment.id)
        // Votes are keyed by voter uid, so this waits for my vote in particular.
        FeedsServer.await { comment.votes[me.uid] != null }

        // A sum of 1 means a single upvote counted once, with no other votes.
        assertEquals(1, comment.votes.values.sum())
    }
}
