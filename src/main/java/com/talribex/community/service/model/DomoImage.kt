/*
 * Holds an image URI with its pixel size and flags tall images.
 */
package com.talribex.community.service.model

import android.net.Uri
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class DomoImage(
    val url: Uri,
    val width: Int,
    val height: Int,
) : Parcelable {
    
    /**
     * Example: width 100 and height 300 give 3.0, so true; a zero width returns false before any
     * division.
     */
    fun isLongPicture(): Boolean {
        // 高宽比达到 3:1 视为长图
        return (width > 0) && (height / width.toFloat() >= 3F)
    }
}
