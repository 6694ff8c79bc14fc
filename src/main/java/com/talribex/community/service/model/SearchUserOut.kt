package com.talribex.community.service.model

import android.net.Uri
import com.google.gson.annotations.SerializedName

/** A user found by a search. */
data class SearchUserOut(
    override val uid: Int,
    override val username: String,
    @SerializedName("avatar_icon")
    override val avatarIcon: Uri?,
    val mo: Long,
    var followed: Boolean,
    @SerializedName("followed_me")
    val followedMe: Boolean,
) : UserOutBase
