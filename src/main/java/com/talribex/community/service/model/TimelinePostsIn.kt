package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** Asks for the timeline form of the posts with these ids. */
data class TimelinePostsIn(
    @SerializedName("post_ids")
    val postIds: List<String>,
)
