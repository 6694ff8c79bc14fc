package com.talribex.community.model

import android.net.Uri
import java.io.File

/**
 * A picked image: the local file and, once it is uploaded, its remote uri.
 */
data class ImageAsset(
    val imageFile: File?,
    val uri: Uri? = null,
) {
    val isEmpty: Boolean
        get() = imageFile == null && uri == null
}
