/*
 * Wrapper of the comment notification list in a server answer.
 */
package com.talribex.community.service.model

data class DomoCommentNotificationList(
    val notifications: List<DomoCommentNotification>,
)
