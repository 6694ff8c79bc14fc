package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** Sets the same content tags on several posts. */
data class PostBulkUpdateTorratixTag(
    @SerializedName("post_ids")
    val postIds: List<String>,
    @SerializedName("tag_ids")
    val tagIds: List<String>,
)
