package com.talribex.community.service.model

/** The moderation states a moderator can set. */
enum class ModProcessStatusUpdate {
    APPROVED,
    REMOVED,
}
