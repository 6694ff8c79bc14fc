package com.talribex.community.service.model

import android.net.Uri
import com.google.gson.annotations.SerializedName
import com.talribex.community.model.Topic

/** Creates a torratix (community). */
data class TorratixCreate(
    val topic: Topic,
    val name: String,
    @SerializedName("description")
    val processIntroduction: String,
    @SerializedName("icon")
    val imageUrl: Uri,
)
