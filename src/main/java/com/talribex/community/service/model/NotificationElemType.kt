package com.talribex.community.service.model

/** What sent a notification. */
enum class NotificationElemType {
    USER,
    TORRATIX,
}
