package com.talribex.community.service.model

import android.net.Uri
import com.google.gson.annotations.SerializedName

/** An explore card on the AI home tab: cover, title, action pill and the page the card opens. */
data class AICreationExploreEvent(
    val id: String,
    val title: String,
    val subtitle: String?,
    val icon: Uri?,
    @SerializedName("cover_image")
    val coverImage: Uri?,
    @SerializedName("action_text")
    val actionText: String,
    @SerializedName("action_url")
    val actionUrl: Uri,
    val url: Uri?,
)
