// Stand-in for the Android Image Cropper fork (domo_cropper) CropImageView: shows a bitmap with a
// crop window that is moved by dragging and resized from its corners (keeping the aspect ratio when
// one is set), rotates the bitmap, and crops the chosen rect into a file Uri on a worker thread.
package com.theartofdev.edmodo.domo_cropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.concurrent.thread
import kotlin.math.abs

/**
 * This stub reads no XML attributes, draws no guidelines and never zooms, unlike the library; its
 * crop window moves by its centre and resizes only from its four corners, not also from its sides
 * as in the library.
 */
class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    enum class CropShape { RECTANGLE, OVAL }

    fun interface OnCropImageCompleteListener {
        fun onCropImageComplete(view: CropImageView, result: CropResult)
    }

    /** The outcome of a crop: the saved file's Uri or the error, with the crop geometry. */
    open class CropResult(
        val originalUri: Uri?,
        val uri: Uri?,
        val error: Exception?,
        val cropPoints: FloatArray,
        val cropRect: Rect?,
        val rotation: Int,
        val wholeImageRect: Rect?,
        val sampleSize: Int,
    )

    var cropShape: CropShape = CropShape.RECTANGLE
        set(value) { field = value; invalidate() }
    var imageUri: Uri? = null
        private set
    var rotatedDegrees: Int = 0
        private set

    private var bitmap: Bitmap? = null
    private var aspectRatio: Pair<Int, Int>? = null
    private val crop = RectF() // in bitmap pixels
    private val imageToView = Matrix()
    private val viewToImage = Matrix()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var listener: OnCropImageCompleteListener? = null
    private val dimPaint = Paint().apply { color = Color.argb(128, 0, 0, 0) }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    val wholeImageRect: Rect? get() = bitmap?.let { Rect(0, 0, it.width, it.height) }
    val cropRect: Rect? get() = bitmap?.let { Rect(crop.left.toInt(), crop.top.toInt(), crop.right.toInt(), crop.bottom.toInt()) }
    val cropPoints: FloatArray
        get() = floatArrayOf(crop.left, crop.top, crop.right, crop.top, crop.right, crop.bottom, crop.left, crop.bottom)

    fun setOnCropImageCompleteListener(listener: OnCropImageCompleteListener?) {
        this.listener = listener
    }

    /**
     * Decodes at full size with no sampling and no EXIF rotation, and a failed load is dropped
     * with no callback, whereas the library samples, applies EXIF rotation and reports the load to
     * its set-image listener.
     */
    fun setImageUriAsync(uri: Uri) {
        imageUri = uri
        thread(name = "crop-load") {
            val decoded = runCatching {
                context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            }.getOrNull()
            mainHandler.post { if (decoded != null && imageUri == uri) setImageBitmap(decoded) }
        }
    }

    fun setImageBitmap(bitmap: Bitmap) = setImageBitmap(bitmap, true)

    /** Shows [bitmap]; with [resetCropRect] false the crop window keeps its place. */
    fun setImageBitmap(bitmap: Bitmap, resetCropRect: Boolean) {
        this.bitmap = bitmap
        if (resetCropRect || crop.isEmpty) {
            rotatedDegrees = 0
            resetCropRect()
        } else {
            crop.intersect(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            updateMatrix()
        }
    }

    fun setAspectRatio(aspectRatioX: Int, aspectRatioY: Int) {
        // A ratio part of zero or less clears the ratio here; the library throws
        // IllegalArgumentException for such values.
        aspectRatio = if (aspectRatioX > 0 && aspectRatioY > 0) aspectRatioX to aspectRatioY else null
        resetCropRect()
    }

    /** Puts the crop window back to the largest centred rect of the aspect ratio. */
    fun resetCropRect() {
        val bmp = bitmap ?: return
        val w = bmp.width.toFloat()
        val h = bmp.height.toFloat()
        val ratio = aspectRatio?.let { it.first.toFloat() / it.second }
        val (cw, ch) = when {
            ratio == null -> w to h
            w / h > ratio -> h * ratio to h
            else -> w to w / ratio
        }
        crop.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2)
        updateMatrix()
    }

    fun rotateImage(degrees: Int) {
        val bmp = bitmap ?: return
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, matrix, true)
        rotatedDegrees = ((rotatedDegrees + degrees) % 360 + 360) % 360
        // The crop window is reset after a turn here, while the library turns it with the image.
        resetCropRect()
    }

    fun saveCroppedImageAsync(saveUri: Uri) = saveCroppedImageAsync(saveUri, Bitmap.CompressFormat.JPEG, 90)

    fun saveCroppedImageAsync(saveUri: Uri, format: Bitmap.CompressFormat, quality: Int) {
        val bmp = bitmap
        val rect = cropRect
        val points = cropPoints
        val whole = wholeImageRect
        val original = imageUri
        val rotation = rotatedDegrees
        thread(name = "crop-save") {
            val error = try {
                requireNotNull(bmp) { "no image to crop" }
                requireNotNull(rect)
                val cropped = Bitmap.createBitmap(bmp, rect.left, rect.top, rect.width(), rect.height())
                val out = if (saveUri.scheme == "file") java.io.FileOutputStream(saveUri.path)
                else context.contentResolver.openOutputStream(saveUri) ?: error("cannot write $saveUri")
                out.use { cropped.compress(format, quality, it) }
                null
            } catch (e: Exception) {
                e
            }
            // The sample size is fixed at 1 here, as the bitmap is kept at full size; the library
            // reports the sample size it loaded with.
            val result = CropResult(original, if (error == null) saveUri else null, error, points, rect, rotation, whole, 1)
            mainHandler.post { listener?.onCropImageComplete(this, result) }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateMatrix()
    }

    private fun updateMatrix() {
        val bmp = bitmap
        if (bmp != null && width > 0 && height > 0) {
            imageToView.setRectToRect(
                RectF(0f, 0f, bmp.width.toFloat(), bmp.height.toFloat()),
                RectF(0f, 0f, width.toFloat(), height.toFloat()),
                Matrix.ScaleToFit.CENTER,
            )
            imageToView.invert(viewToImage)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bmp = bitmap ?: return
        canvas.drawBitmap(bmp, imageToView, null)
        val window = RectF(crop).also { imageToView.mapRect(it) }
        val outside = Path().apply {
            fillType = Path.FillType.EVEN_ODD
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            if (cropShape == CropShape.OVAL) addOval(window, Path.Direction.CW) else addRect(window, Path.Direction.CW)
        }
        canvas.drawPath(outside, dimPaint)
        if (cropShape == CropShape.OVAL) canvas.drawOval(window, borderPaint) else canvas.drawRect(window, borderPaint)
    }

    private var dragCorner = -1 // 0..3 = corner being resized, 4 = moving, -1 = none
    private val last = FloatArray(2)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val bmp = bitmap ?: return false
        val point = floatArrayOf(event.x, event.y).also { viewToImage.mapPoints(it) }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val slop = 24 * resources.displayMetrics.density * viewToImage.mapRadius(1f)
                val corners = floatArrayOf(crop.left, crop.top, crop.right, crop.top, crop.right, crop.bottom, crop.left, crop.bottom)
                dragCorner = (0..3).firstOrNull { abs(corners[it * 2] - point[0]) < slop && abs(corners[it * 2 + 1] - point[1]) < slop }
                    ?: if (crop.contains(point[0], point[1])) 4 else -1
            }
            MotionEvent.ACTION_MOVE -> when (dragCorner) {
                4 -> {
                    val dx = (point[0] - last[0]).coerceIn(-crop.left, bmp.width - crop.right)
                    val dy = (point[1] - last[1]).coerceIn(-crop.top, bmp.height - crop.bottom)
                    crop.offset(dx, dy)
                    invalidate()
                }
                in 0..3 -> resizeFromCorner(dragCorner, point[0].coerceIn(0f, bmp.width.toFloat()), point[1].coerceIn(0f, bmp.height.toFloat()))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragCorner = -1
        }
        last[0] = point[0]
        last[1] = point[1]
        return dragCorner >= 0
    }

    private fun resizeFromCorner(corner: Int, x: Float, y: Float) {
        val minSize = 32f
        // The corner opposite the dragged one stays where it is.
        val fixedX = if (corner == 0 || corner == 3) crop.right else crop.left
        val fixedY = if (corner == 0 || corner == 1) crop.bottom else crop.top
        var w = abs(x - fixedX).coerceAtLeast(minSize)
        var h = abs(y - fixedY).coerceAtLeast(minSize)
        aspectRatio?.let { (rx, ry) ->
            val ratio = rx.toFloat() / ry
            if (w / h > ratio) w = h * ratio else h = w / ratio
        }
        val left = if (fixedX == crop.right) fixedX - w else fixedX
        val top = if (fixedY == crop.bottom) fixedY - h else fixedY
        val bmp = bitmap ?: return
        if (left >= 0 && top >= 0 && left + w <= bmp.width && top + h <= bmp.height) {
            crop.set(left, top, left + w, top + h)
            invalidate()
        }
    }
}
