package com.talribex.community.service.model

import android.net.Uri
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Every field except name is nullable, so uid, torratixId, icons and type may each be absent.
 */
@Parcelize
data class DomoNotificationSender(
    val uid: Int?,
    
    @SerializedName("torratix_id")
    val torratixId: String?,
    val name: String,
    val icon: Uri?,
    @SerializedName("avatar_icon")
    val avatarIcon: Uri?,   // avatarIcon 代表 domo 的形象图标
    
    val type: NotificationElemType?,
) : Parcelable
