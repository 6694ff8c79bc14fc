package com.talribex.community.service.model

/** The answer to a follow or unfollow request. */
data class UserFollowOut(
    val followed: Boolean,
)
