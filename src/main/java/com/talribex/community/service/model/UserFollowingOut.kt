package com.talribex.community.service.model

/** One page of the users a user follows and their total count. */
data class UserFollowingOut(
    val following: List<UserFollower>,
    val total: Int,
)
