package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/**
 * The current user's vote on a post or comment. The JSON value and [raw] are the same number,
 * which is also what a vote request sends.
 */
enum class VoteDirection(val raw: Int) {
    @SerializedName("1")
    UPVOTE(1),
    @SerializedName("-1")
    DOWNVOTE(-1),
    @SerializedName("0")
    NONE(0);
}
