package app.prirozo

import android.net.Uri
import com.talribex.community.service.model.DomoImage
import photo.upload.LocalImage as ImageSource

/**
 * Both images are optional and mutable. When neither is set, resolveUri returns null.
 */
data class EditorImageAsset(
    var remoteImage: DomoImage?,
    var localImage: ImageSource?
) {
    // Callers read the two images under these names too.
    val remoteImageRef: DomoImage? get() = remoteImage
    val localImageRef: ImageSource? get() = localImage

    // Prefers the local image's URI and falls back to the remote image's URL.
    fun resolveUri(): Uri? {
        return localImage?.uri ?: remoteImage?.url
    }
}
