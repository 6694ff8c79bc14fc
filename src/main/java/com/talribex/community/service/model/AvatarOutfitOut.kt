/*
 * Describes an outfit by ID, title, preview image URL and a list of component IDs, read from
 * snake_case JSON keys.
 */
package com.talribex.community.service.model

import android.net.Uri
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AvatarOutfitOut(
    val id: String,
    val title: String,
    @SerializedName("component_ids") val componentIds: List<String>,
    @SerializedName("image_url") val imageURL: Uri,
) : Parcelable
