package com.talribex.community.service.model

import android.net.Uri
import com.google.gson.annotations.SerializedName

/** A user in a followers, following or friends list, with whether the current user follows them. */
data class UserFollower(
    override val uid: Int,
    override val username: String,
    @SerializedName("avatar_icon")
    override val avatarIcon: Uri?,
    var followed: Boolean,
) : UserOutBase
