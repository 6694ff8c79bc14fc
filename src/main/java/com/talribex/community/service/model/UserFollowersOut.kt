package com.talribex.community.service.model

/** One page of a user's followers and their total count. */
data class UserFollowersOut(
    val followers: List<UserFollower>,
    val total: Int,
)
