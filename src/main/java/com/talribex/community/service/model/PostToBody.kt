package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** The body asking which subdomos the user may post to, with the user's recent chats. */
data class PostToBody(
    @SerializedName("recent_im_chat_ids")
    val recentImChatIds: List<String>,
    @SerializedName("recent_im_group_ids")
    val recentImGroupIds: List<String>,
    @SerializedName("with_discover")
    val withDiscover: Boolean,
)
