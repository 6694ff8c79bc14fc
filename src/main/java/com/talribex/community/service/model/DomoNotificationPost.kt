package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName
import com.talribex.community.model.PostType

/** The post a notification is about. */
data class DomoNotificationPost(
    val id: String,
    val title: String,
    @SerializedName("post_type")
    val postType: PostType,
    val images: List<DomoImage>?,
)
