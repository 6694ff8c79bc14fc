package com.talribex.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Shows the captured or picked image on the camera screen and cuts out the part a crop path
 * (in this view's coordinates) covers.
 */
class PreviewImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    var bitmap: Bitmap? = null
        private set

    /**
     * A capture fills the view as the camera preview did (centre crop); a picked image is shown
     * whole.
     */
    fun setPreviewBitmap(bitmap: Bitmap, isCaptured: Boolean) {
        this.bitmap = bitmap
        scaleType = if (isCaptured) ScaleType.CENTER_CROP else ScaleType.FIT_CENTER
        setImageBitmap(bitmap)
    }

    /** The pixels of the shown bitmap inside [path], on a transparent bitmap of the path's bounds. */
    fun cropBitmap(path: Path): Bitmap {
        val source = bitmap ?: throw IllegalStateException("no preview bitmap")
        val toBitmap = Matrix()
        imageMatrix.invert(toBitmap)
        val bitmapPath = Path(path).apply { transform(toBitmap) }
        val bounds = RectF().also { bitmapPath.computeBounds(it, true) }
        bounds.intersect(0f, 0f, source.width.toFloat(), source.height.toFloat())
        val result = Bitmap.createBitmap(
            bounds.width().toInt().coerceAtLeast(1), bounds.height().toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888
        )
        Canvas(result).apply {
            translate(-bounds.left, -bounds.top)
            clipPath(bitmapPath)
            drawBitmap(source, 0f, 0f, null)
        }
        return result
    }
}
