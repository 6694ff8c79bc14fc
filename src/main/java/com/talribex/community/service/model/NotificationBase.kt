package com.talribex.community.service.model

import java.util.Date

/** What every notification row shows: sender, text, link, time and read state. */
interface NotificationBase {
    val id: String
    val description: String
    val user: SimpleUser?
    val type: DomoNotificationType?
    val url: String?
    val publishDate: Date
    var read: Boolean
}
