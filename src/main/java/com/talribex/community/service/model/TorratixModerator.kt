/*
 * Moderator user record read by Gson, with avatar_icon mapped to avatarIcon, passed as a
 * Parcelable, with a mutable, nullable moderator status.
 */
package com.talribex.community.service.model

import android.net.Uri
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TorratixModerator(
    override val uid: Int,
    override val username: String,
    @SerializedName("avatar_icon")
    override val avatarIcon: Uri?,
    var status: ModeratorStatus?
) : UserOutBase, Parcelable
