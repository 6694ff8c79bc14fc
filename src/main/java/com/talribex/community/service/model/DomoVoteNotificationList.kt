/*
 * Wrapper of the vote notification list in a server answer.
 */
package com.talribex.community.service.model

data class DomoVoteNotificationList(
    val notifications: List<DomoVoteNotification>,
)
