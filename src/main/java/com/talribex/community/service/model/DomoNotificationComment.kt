package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** The comment a notification is about. */
data class DomoNotificationComment(
    val user: SimpleUser?,
    @SerializedName("reply_to_user")
    val replyToUser: SimpleUser?,
    val content: String,
    @SerializedName("md_content")
    val markdownContent: String?,
    val image: DomoImage?,
)
