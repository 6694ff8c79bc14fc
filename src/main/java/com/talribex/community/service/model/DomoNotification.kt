/*
 * Carries one notification read from JSON, with Gson mapping the snake_case keys, and implements
 * NotificationBase with an optional Markdown body and a sender. Read is the only var, so it alone
 * can change after construction, and its current value travels when the object is parcelled.
 */
package com.talribex.community.service.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.parcelize.Parcelize

@Parcelize
data class DomoNotification(
    override val id: String,
    override val description: String,
    override val user: SimpleUser?,
    override val type: DomoNotificationType?,
    override val url: String?,
    @SerializedName("publish_date")
    override val publishDate: Date,
    override var read: Boolean,
    @SerializedName("md_content")
    val markdownContent: String?,
    val sender: DomoNotificationSender,
) : NotificationBase, Parcelable
