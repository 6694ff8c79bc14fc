package com.talribex.community.service.model

import android.net.Uri
import com.google.gson.annotations.SerializedName

/** The torratix a notification is about. */
data class SimpleCommunity(
    val id: String,
    val name: String,
    @SerializedName("icon")
    val smallIcon: Uri?,
)
