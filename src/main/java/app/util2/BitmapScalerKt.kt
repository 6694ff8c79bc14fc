/*
 * Resizes bitmaps and float sizes while keeping aspect ratio, and re-encodes a bitmap as JPEG to
 * fit a byte budget. The bitmap helpers take sizes in density-independent units. They multiply
 * those sizes by a scale that defaults to the display density from TyCore's app context, so that
 * context must be available. scaleWithinBounds clamps a SizeF with scaleToWidth and scaleToHeight,
 * then goes through scaleToWidthRatio to scaleToSize. scaleToSize creates the scaled bitmap, or
 * returns the receiver when it is already that size.
 */
package app.util2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.util.Size
import android.util.SizeF
import sh.tyy.tycore.TyCore
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/**
 * Tries JPEG quality 100, 90, down to 10 and stops at the first encoding within the budget. If
 * none fits, the quality-10 bytes are kept. Those bytes are decoded back into a new Bitmap, and
 * null is returned (and logged) when decoding fails.
 */
public fun Bitmap.compressToKb(expectedSizeInKb: Int): Bitmap? {
    // Calculate the desired size in bytes
    val desiredSizeInBytes = expectedSizeInKb * 1024

    // Initialize variables for compression
    val outputStream = ByteArrayOutputStream()
    var quality = 100
    var compressionSuccessful = false

    // Compress the image while adjusting quality until size is within the desired range
    while (!compressionSuccessful && quality > 0) {
        // Reset the output stream for each compression attempt
        outputStream.reset()

        // Compress the bitmap to the output stream with the current quality
        compress(Bitmap.CompressFormat.JPEG, quality, outputStream)

        // Check if the size is within the desired range
        if (outputStream.toByteArray().size <= desiredSizeInBytes) {
            compressionSuccessful = true
        }

        // Decrement quality for the next compression attempt
        quality -= 10
    }

    return BitmapFactory.decodeStream(ByteArrayInputStream(outputStream.toByteArray()))
        .also {
            if (it == null) {
                Log.e("TyOCR Image", "image compress fail! image: $this")
            }
        }
}


public fun SizeF.scaleToHeight(
    fixedHeight: Float,
): SizeF {
    if (fixedHeight <= 0f) {
        Log.w("TyCore Size", "[WARN] scale size fail! `height` should be > 0")
        return this
    }
    // Example: a 400x200 size scaled to height 100 has scale 2 and becomes 200x100.
    val scale = this.height / fixedHeight
    return SizeF(
        width / scale,
        fixedHeight,
    )
}

public fun SizeF.scaleToWidth(
    fixedWidth: Float,
): SizeF {
    if (fixedWidth <= 0f) {
        Log.w("TyCore Size", "[WARN] scale size fail! `width` should be > 0")
        return this
    }
    // Example: 400x200 to width 100 has scale 4 and becomes 100x50.
    val scale = this.width / fixedWidth
    return SizeF(
        fixedWidth,
        height / scale,
    )
}

public fun Bitmap.scaleToSize(
    size: Size,
    scale: Float = TyCore.tyCoreAppContextImpl.context.resources.displayMetrics.density,
): Bitmap? {
    // The pixel target is size times scale, truncated. A 100x50 size at density 2.5 targets
    // 250x125, and a bitmap already 250x125 is returned as is.
    return if (this.width == (size.width * scale).toInt() && this.height == (size.height * scale).toInt()) this
    else Bitmap.createScaledBitmap(this, (size.width * scale).toInt(), (size.height * scale).toInt(), true)
}

public fun Bitmap.scaleToWidthRatio(
    fixedWidth: Float,
    ratio: Float = 1f,
    scale: Float = TyCore.tyCoreAppContextImpl.context.resources.displayMetrics.density,
): Bitmap? {
    if (fixedWidth <= 0) {
        Log.w("TyCore Size", "[WARN] scale image fail! `width` should be > 0")
        return null
    }
    val alterWidth = fixedWidth * ratio
    // Keeps the aspect ratio. An 800x400 bitmap with fixedWidth 300 and ratio 1 gets height 400 /
    // (800 / 300) = 150, and scaleToSize then applies scale to both.
    val alterHeight = (height / (this.width / alterWidth))
    return scaleToSize(Size(alterWidth.toInt(), alterHeight.toInt()), scale)
}

public fun Bitmap.scaleWithinBounds(
    maxSize: Size,
    scale: Float = TyCore.tyCoreAppContextImpl.context.resources.displayMetrics.density,
): Bitmap? {
    // Bounds are converted to pixels first. For a 1000x500 bitmap with maxSize 300x300 at scale 2,
    // the limit is 600x600; the width clamp gives 600x300, and the height already fits.
    var current = SizeF(width.toFloat(), height.toFloat())
    if (current.width > maxSize.width * scale) {
        current = current.scaleToWidth(maxSize.width * scale)
    }
    if (current.height > maxSize.height * scale) {
        current = current.scaleToHeight(maxSize.height * scale)
    }
    // Scale 1 is passed because current is already in pixels; the density would otherwise be
    // applied a second time.
    return scaleToWidthRatio(current.width, scale = 1f)
}
