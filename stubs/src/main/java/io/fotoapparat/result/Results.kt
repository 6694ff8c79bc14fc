// Stand-in for Fotoapparat's photo and focus results: with no camera, the picture is one solid grey
// frame of the preview's size (scaled as asked), delivered on the main thread, and focus is never
// reached.
package io.fotoapparat.result

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import io.fotoapparat.parameter.Resolution

class BitmapPhoto(val bitmap: Bitmap, val rotationDegrees: Int)

class PendingResult<T>(private val value: T?) {
    fun whenAvailable(callback: (T?) -> Unit) {
        Handler(Looper.getMainLooper()).post { callback(value) }
    }
}

class PhotoResult internal constructor(private val resolution: Resolution) {
    fun toBitmap(sizeTransformer: (Resolution) -> Resolution = { it }): PendingResult<BitmapPhoto> {
        val size = sizeTransformer(resolution)
        val bitmap = Bitmap.createBitmap(size.width.coerceAtLeast(1), size.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.GRAY)
        return PendingResult(BitmapPhoto(bitmap, 0))
    }
}

sealed class FocusResult {
    object UnableToFocus : FocusResult()
}
