package com.talribex.community.service.model

/** Follows ([follow] true) or unfollows a user. */
data class UserFollowIn(
    val follow: Boolean,
    val uid: Int,
)
