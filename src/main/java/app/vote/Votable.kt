/*
 * Updates or predicts a vote count when the user's vote direction changes, by adding the
 * difference between the old and new directions' contributions (+1, -1 or 0). applyVote writes the
 * new count and direction onto the Votable; previewVote computes the same count without changing
 * anything.
 */
package app.vote

import com.talribex.community.service.model.Votable
import com.talribex.community.service.model.VoteDirection

// A missing vote count falls back to the value implied by the current direction (1, -1 or 0).
fun Votable.applyVote(direction: VoteDirection) {
    when (voteDirection) {
        VoteDirection.UPVOTE -> when (direction) {
            VoteDirection.UPVOTE -> {}
            // Going from up to down removes the +1 and adds a -1, so the count drops by 2: 5
            // becomes 3, and a missing count becomes -1.
            VoteDirection.DOWNVOTE -> vote = (vote ?: 1) - 2
            VoteDirection.NONE -> vote = (vote ?: 1) - 1
        }
        VoteDirection.DOWNVOTE -> when (direction) {
            VoteDirection.UPVOTE -> vote = (vote ?: -1) + 2
            VoteDirection.DOWNVOTE -> {}
            VoteDirection.NONE -> vote = (vote ?: -1) + 1
        }
        VoteDirection.NONE -> when (direction) {
            VoteDirection.UPVOTE -> vote = (vote ?: 0) + 1
            VoteDirection.DOWNVOTE -> vote = (vote ?: 0) - 1
            VoteDirection.NONE -> {}
        }
    }
    voteDirection = direction
}

/**
 * Follows the same table as applyVote. It returns null only when the count is null and the
 * direction stays the same.
 */
fun Votable.previewVote(direction: VoteDirection): Int? {
    var newVote = vote
    when (voteDirection) {
        VoteDirection.UPVOTE -> when (direction) {
            VoteDirection.UPVOTE -> {}
            VoteDirection.DOWNVOTE -> newVote = (newVote ?: 1) - 2
            VoteDirection.NONE -> newVote = (newVote ?: 1) - 1
        }
        VoteDirection.DOWNVOTE -> when (direction) {
            VoteDirection.UPVOTE -> newVote = (newVote ?: -1) + 2
            VoteDirection.DOWNVOTE -> {}
            VoteDirection.NONE -> newVote = (newVote ?: -1) + 1
        }
        VoteDirection.NONE -> when (direction) {
            VoteDirection.UPVOTE -> newVote = (newVote ?: 0) + 1
            VoteDirection.DOWNVOTE -> newVote = (newVote ?: 0) - 1
            VoteDirection.NONE -> {}
        }
    }
    return newVote
}
