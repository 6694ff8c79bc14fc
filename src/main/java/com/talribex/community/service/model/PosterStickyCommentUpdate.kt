package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** The post's author pins a comment to the top, or unpins it. */
data class PosterStickyCommentUpdate(
    @SerializedName("comment_id")
    val commentId: String,
    @SerializedName("is_sticky")
    val isSticky: Boolean,
)
