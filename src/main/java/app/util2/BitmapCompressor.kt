/*
 * Shrinks bitmaps to fit within pixel bounds, then re-encodes them until the encoded bytes fit a
 * kilobyte limit. compressScaled chains the two stages. shrinkToFit rescales through scaleToFit
 * only when a bound is exceeded. compressToLimit then lowers quality from the full-quality first
 * pass. The object keeps no state, so calls are independent.
 */
package app.util2

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

object BitmapCompressor {

    fun compressToLimit(
        image: Bitmap,
        format: Bitmap.CompressFormat,
        maxFileSizeKB: Int
    ): ByteArray {
        // Retries run at 90, 80, down to 10, so there are at most nine after the full-quality
        // pass. If even quality 10 is too large, the last attempt is returned anyway.
        var quality = 90
        val outputStream = ByteArrayOutputStream()
        image.compress(format, 100, outputStream)
        var byteArray = outputStream.toByteArray()

        // Integer division truncates, so with a 100 KB limit a 103,423-byte result counts as 100
        // and is accepted.
        while (byteArray.size / 1024 > maxFileSizeKB && quality > 0) {
            // Without the reset, each attempt would be appended to the previous bytes.
            outputStream.reset()
            image.compress(format, quality, outputStream)
            byteArray = outputStream.toByteArray()
            quality -= 10
        }
        return outputStream.toByteArray()
    }

    fun scaleToFit(
        image: Bitmap,
        maxWidth: Int,
        maxHeight: Int
    ): Bitmap {
        val width = image.width
        val height = image.height
        // Width over height, e.g. 400x200 gives 2.
        val ratioBitmap = (if (height < 0) 0f else width.toFloat() / height.toFloat())
        val ratioMax = (if (maxHeight < 0) 0f else maxWidth.toFloat() / maxHeight.toFloat())

        var finalWidth = maxWidth
        var finalHeight = maxHeight
        // A wider-than-box image keeps the box width: 400x200 into 300x300 gives 300x150.
        // Otherwise the box height is kept. The result always touches one box edge, so small
        // images are enlarged.
        if (ratioBitmap > ratioMax) {
            finalHeight = (maxWidth.toFloat() / ratioBitmap).toInt()
        } else {
            finalWidth = (maxHeight.toFloat() * ratioBitmap).toInt()
        }
        return Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true)
    }

    fun shrinkToFit(
        image: Bitmap,
        maxWidth: Int,
        maxHeight: Int
    ): Bitmap {
        // Images within both bounds come back as the same instance, unscaled.
        return (if (image.width > maxWidth || image.height > maxHeight) {
            scaleToFit(image, maxWidth, maxHeight)
        } else{
            null
        }) ?: image
    }

    fun compressScaled(
        image: Bitmap,
        format: Bitmap.CompressFormat,
        maxFileSizeKB: Int,
        maxSize: Pair<Int, Int>
    ): ByteArray {
        return compressToLimit(
            image = shrinkToFit(
                image = image,
                maxWidth = maxSize.first,
                maxHeight = maxSize.second
            ),
            format = format,
            maxFileSizeKB = maxFileSizeKB
        )
    }
}
