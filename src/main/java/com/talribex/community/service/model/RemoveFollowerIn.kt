package com.talribex.community.service.model

/** Removes a user from the current user's followers. */
data class RemoveFollowerIn(
    val uid: Int,
)
