package com.talribex.community.service.model

/** Something the user can vote on: its vote count and the user's own direction. */
interface Votable {
    var vote: Int?
    var voteDirection: VoteDirection
}
