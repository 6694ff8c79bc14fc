package com.talribex.community.service.model

/** One page of a user's friends and their total count. */
data class UserFriendsOut(
    val friends: List<UserFollower>,
    val total: Int,
)
