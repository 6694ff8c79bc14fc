package com.talribex.community.service.model

import android.net.Uri
import com.google.gson.annotations.SerializedName
import java.util.Date

/** Changes the signed-in user's profile; a null field is left as it is. */
data class SelfProfileUpdate(
    val icon: Uri?,
    @SerializedName("banner_image")
    val bannerImage: DomoImage?,
    val username: String?,
    val description: String?,
    val gender: Gender?,
    val birthday: Date?,
)
