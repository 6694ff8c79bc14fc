/*
 * Parcelable pairing of a string id with the Uri of an image to preview.
 */
package com.talribex.photopicker.model

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PreviewImage(
    val id: String,
    val uri: Uri
) : Parcelable
