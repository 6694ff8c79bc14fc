package imaging

import android.graphics.Bitmap
import android.graphics.Matrix

/** Turns a front-lens capture upright and mirrors it, as the user saw it in the preview. */
object FrontLensBitmap {

    /** [bitmap] turned by [degrees] clockwise, then flipped left to right. */
    fun rotate(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix().apply {
            postRotate(degrees)
            postScale(-1f, 1f)
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
