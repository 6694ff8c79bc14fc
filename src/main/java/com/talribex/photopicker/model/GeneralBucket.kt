/*
 * Sealed Parcelable bucket type; Bucket keeps imageCount fixed, while MutableBucket lets callers
 * reassign it.
 */
package com.talribex.photopicker.model

import android.os.Parcelable

sealed interface GeneralBucket : Parcelable {
    val bucketId: Int

    val bucketName: String

    val coverImage: Image?

    val imageCount: Int
}
