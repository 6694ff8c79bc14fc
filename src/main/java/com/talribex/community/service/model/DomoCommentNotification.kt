package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/** A comment or reply on the user's post or comment. */
data class DomoCommentNotification(
    override val id: String,
    override val description: String,
    @SerializedName("md_description")
    val markdownDescription: String?,
    override val user: SimpleUser?,
    override val type: DomoNotificationType?,
    override val url: String?,
    @SerializedName("publish_date")
    override val publishDate: Date,
    override var read: Boolean,
    @SerializedName("comment_id")
    val commentId: String,
    val image: DomoImage?,
    @SerializedName("reply_comment")
    val replyComment: DomoNotificationComment?,
    val post: DomoNotificationPost?,
    val torratix: SimpleCommunity,
) : NotificationBase
