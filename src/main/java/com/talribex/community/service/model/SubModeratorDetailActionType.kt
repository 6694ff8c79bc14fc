package com.talribex.community.service.model

/** Whether the sub-moderator screen invites a new sub-moderator or manages an existing one. */
enum class SubModeratorDetailActionType {
    INVITE,
    MANAGE,
}
