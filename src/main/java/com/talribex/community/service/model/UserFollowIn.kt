package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** Follows ([follow] true) or unfollows a user. */
data class UserFollowIn(
    val follow: Boolean,
    @SerializedName("uid")
    val userId: Int,
)
