package com.talribex.community.service.model

/** Whether a sub-moderator has accepted the invitation. */
enum class ModeratorStatus {
    PENDING,
    ACCEPTED,
}
