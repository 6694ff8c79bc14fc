package app.vote

import app.posts.PreviewData
import com.talribex.community.service.model.VoteDirection
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The count a post card or the post detail shows right after a vote, before the server answers
 * (jobs 12 and 16): an up-vote adds one, switching sides moves the count by two, taking a vote
 * back undoes it, and the card's direction follows.
 */
class VoteRulesTest {
    private fun post(vote: Int?, direction: VoteDirection) =
        PreviewData.PostTimelinePreview.textTimeline.copy(vote = vote, voteDirection = direction)

    @Test
    fun votesMoveTheCountByTheChangeOfSide() {
        val post = post(5, VoteDirection.NONE)
        post.applyVote(VoteDirection.UPVOTE)
        assertEquals(6 to VoteDirection.UPVOTE, post.vote to post.voteDirection)
        post.applyVote(VoteDirection.DOWNVOTE)
        assertEquals(4 to VoteDirection.DOWNVOTE, post.vote to post.voteDirection)
        post.applyVote(VoteDirection.NONE)
        assertEquals(5 to VoteDirection.NONE, post.vote to post.voteDirection)
    }

    @Test
    fun aMissingCountStartsFromTheCurrentVote() {
        val post = post(null, VoteDirection.UPVOTE)
        post.applyVote(VoteDirection.DOWNVOTE)
        assertEquals(-1, post.vote)
    }

    @Test
    fun aPreviewLeavesTheVoteToApply() {
        val post = post(5, VoteDirection.NONE)
        assertEquals(6, post.previewVote(VoteDirection.UPVOTE))
        post.applyVote(VoteDirection.UPVOTE)
        assertEquals(6 to VoteDirection.UPVOTE, post.vote to post.voteDirection)
    }
}
