package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** Asks for the timeline form of one post. */
data class TimelinePostsIn(
    @SerializedName("post_id")
    val postId: String,
)
