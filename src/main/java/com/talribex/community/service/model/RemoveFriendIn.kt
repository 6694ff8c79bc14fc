package com.talribex.community.service.model

/** Removes a user from the current user's friends. */
data class RemoveFriendIn(
    val uid: Int,
)
