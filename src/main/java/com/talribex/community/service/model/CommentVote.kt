package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** direction is VoteDirection.raw. */
data class CommentVote(
    @SerializedName("comment_id")
    val commentId: String,
    val direction: Int,
)
