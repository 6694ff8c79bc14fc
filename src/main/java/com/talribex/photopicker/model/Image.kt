package com.talribex.photopicker.model

import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore
import kotlinx.parcelize.Parcelize

@Parcelize
data class Image(
    val mediaId: Int,
    val name: String?,
    val byteSize: Long,
    val width: Int,
    val height: Int,
    val contentType: String,
    val dateAdded: Long,
    val bucketKey: Int,
) : Parcelable {

    /**
     * Appends mediaId as the last path segment of the external MediaStore images URI, e.g. mediaId 42 gives
     * ".../images/media/42".
     */
    fun toUri(): Uri {
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId.toString())
    }
}
