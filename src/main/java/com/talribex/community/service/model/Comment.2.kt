package com.talribex.community.service.model

/**
 * Copies only the vote count and direction; every other field of the receiver is left as it was.
 */
fun Votable.setVotable(other: Votable) {
    vote = other.vote
    voteDirection = other.voteDirection
}
