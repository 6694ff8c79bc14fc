// Stand-in for the Android Image Cropper fork (domo_cropper) CropImage: the crop result carried in an
// activity result Intent under "CROP_IMAGE_EXTRA_RESULT".
package com.theartofdev.edmodo.domo_cropper

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

object CropImage {
    const val CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT"

    /**
     * Here ActivityResult does not extend CropImageView.CropResult, as the library's does.
     */
    @Parcelize
    class ActivityResult(
        val originalUri: Uri?,
        val uri: Uri?,
        val error: Exception?,
        val cropPoints: FloatArray,
        val cropRect: Rect?,
        val rotation: Int,
        val wholeImageRect: Rect?,
        val sampleSize: Int,
    ) : Parcelable

    @JvmStatic
    fun getActivityResult(data: Intent?): ActivityResult? = when {
        data == null -> null
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT, ActivityResult::class.java)
        else -> @Suppress("DEPRECATION") data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT)
    }
}
