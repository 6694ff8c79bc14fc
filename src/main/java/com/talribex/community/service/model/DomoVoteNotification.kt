package com.talribex.community.service.model

/** Votes received on a post or comment; amount is how many. */
data class DomoVoteNotification(
    val id: String,
    val type: DomoNotificationType?,
    val url: String?,
    var read: Boolean,
    val amount: Int,
    val comment: DomoNotificationComment?,
    val post: DomoNotificationPost?,
    val torratix: SimpleCommunity,
)
