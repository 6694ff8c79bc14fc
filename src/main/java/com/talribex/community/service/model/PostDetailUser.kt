/*
 * Parcelable user record read by Gson, where the snake_case keys map to avatarIcon and isVip, and
 * which toSimple reduces to a SimpleUser.
 */
package com.talribex.community.service.model

import android.net.Uri
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class PostDetailUser(
    override val uid: Int,
    override val username: String,
    val icon: Uri?,
    @SerializedName("avatar_icon")
    override val avatarIcon: Uri?,
    @SerializedName("is_vip")
    val isVip: Boolean,
) : UserOutBase, Parcelable
{
    // Drops isVip and copies the other four fields unchanged.
    fun toSimple(): SimpleUser = SimpleUser(
        uid   = this.uid,
        username   = this.username,
        icon = this.icon,
        avatarIcon = this.avatarIcon,
    )
}
