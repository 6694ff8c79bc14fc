package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** Replaces the content tags of one post. */
data class PostUpdateTorratixTag(
    @SerializedName("post_id")
    val postId: String,
    @SerializedName("tag_ids")
    val tagIds: List<String>,
)
