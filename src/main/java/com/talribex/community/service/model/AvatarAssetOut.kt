/*
 * Holds an asset's image URL and its layer span, and converts them to an AvatarAsset.
 */
package com.talribex.community.service.model

import android.net.Uri
import android.os.Parcelable
import cool.domo.avatar.model.AvatarAsset
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AvatarAssetOut(
    @SerializedName("image_url") val imageURL: Uri,
    val layer: AvatarAssetLayer,
) : Parcelable {
    /**
     * Passes layer.range, so a reversed layer such as 5 to 3 becomes 5..5.
     */
    fun toAvatarAsset(): AvatarAsset = AvatarAsset(imageURL, layer.range)
}
