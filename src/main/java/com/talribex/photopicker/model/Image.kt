package com.talribex.photopicker.model

import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore
import kotlinx.parcelize.Parcelize

@Parcelize
data class Image(
    val id: Int,
    val name: String?,
    val byteSize: Long,
    val width: Int,
    val height: Int,
    val mimeType: String,
    val dateAdded: Long,
    val bucketId: Int,
) : Parcelable {

    /**
     * Appends id as the last path segment of the external MediaStore images URI, e.g. id 42 gives
     * ".../images/media/42".
     */
    fun toUri(): Uri {
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toString())
    }
}
