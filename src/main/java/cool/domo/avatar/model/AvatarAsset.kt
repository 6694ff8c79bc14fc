/*
 * Pairs an avatar image URI with the layer range it occupies, and tests two assets for a layer
 * clash.
 */
package cool.domo.avatar.model

import android.net.Uri

import com.google.gson.annotations.SerializedName

data class AvatarAsset(
    @SerializedName("image_url") val imageUri: Uri,
    val layer: ClosedRange<Int>,
) {
    /**
     * A single layer n becomes the range n..n.
     */
    constructor(imageUri: Uri, layerNumber: Int) : this(imageUri, layerNumber..layerNumber)

    fun isLayerConflict(other: AvatarAsset): Boolean {
        return layer.overlaps(other.layer)
    }
}
