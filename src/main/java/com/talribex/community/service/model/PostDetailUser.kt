package com.talribex.community.service.model

import android.net.Uri
import android.os.Parcelable

import mf.c_2

import xs.d_2

@d_2
data class PostDetailUser(
    override val uid: Int,
    override val username: String,
    val icon: Uri?,
    @c_2("avatar_icon")
    override val avatarIcon: Uri?,
    @c_2("is_vip")
    val isVip: Boolean,
) : UserOutBase, Parcelable
{
    // Copies the four shared user fields into a SimpleUser; isVip is not carried over.
    fun toSimple(): SimpleUser = SimpleUser(
        uid   = this.uid,
        username   = this.username,
        icon = this.icon,
        avatarIcon = this.avatarIcon,
    )
}
