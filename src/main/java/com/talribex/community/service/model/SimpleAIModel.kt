package com.talribex.community.service.model

import android.net.Uri
import com.google.gson.annotations.SerializedName

/** An AI model as its detail page shows it: cover, sample images, favourite state and creator. */
data class SimpleAIModel(
    val id: Int,
    @SerializedName("image_url")
    val imageUrl: Uri,
    val images: List<DomoImage>,
    val name: String,
    var favorite: Boolean,
    @SerializedName("share_info")
    val shareInfo: ShareInfo?,
    val user: UserFollower?,
) {
    @set:JvmName("setIsFavorite")
    var isFavorite: Boolean
        get() = favorite
        set(value) {
            favorite = value
        }

    /** The web page a model is shared as. */
    data class ShareInfo(
        val url: String?,
        val title: String?,
        val description: String?,
    )
}
