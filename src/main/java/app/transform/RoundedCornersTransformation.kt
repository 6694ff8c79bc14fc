/*
 * Scales an input bitmap to fill a target size and clips it to a rectangle with four independently
 * sized rounded corners. computeSize picks the output size from the requested Size. transform then
 * scales the input to cover that area centred, paints it through a clamped BitmapShader, and fills
 * a rounded-rect path with it, so pixels outside the corners stay transparent. Radii are fixed at
 * construction and must be non-negative. The cache key, equals and hashCode all derive from the
 * four radii, so instances with equal radii are interchangeable.
 */
package app.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import androidx.annotation.Px
import coil.decode.DecodeUtils
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import coil.size.isOriginal
import kotlin.math.roundToInt

/** Coil keeps its own form of this internal: a hardware or unknown config is drawn as ARGB_8888. */
private val Bitmap.safeConfig: Bitmap.Config
    get() = config?.takeIf { it != Bitmap.Config.HARDWARE } ?: Bitmap.Config.ARGB_8888

class RoundedCornersTransformation constructor(
    @Px private val topLeft: Float = 0f,
    @Px private val topRight: Float = 0f,
    @Px private val bottomLeft: Float = 0f,
    @Px private val bottomRight: Float = 0f
) : Transformation {

    /**
     * @param radius The radius in pixels of the corners.
     */
    constructor(@Px radius: Float) : this(radius, radius, radius, radius)

    init {
        require(topLeft >= 0 && topRight >= 0 && bottomLeft >= 0 && bottomRight >= 0) {
            "All radii must be >= 0."
        }
    }

    private val _cacheKey: String = "${RoundedCornersTransformation::class.java.name}-" +
            "$topLeft,$topRight,$bottomLeft,$bottomRight"

    override val cacheKey: String
        get() = _cacheKey

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val (width, height) = computeSize(input, size)
        // The output takes the input's config unless that is hardware or missing, so the software
        // canvas can draw into it.
        val output = Bitmap.createBitmap(width, height, input.safeConfig)
        val canvas = Canvas(output)
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        val matrix = Matrix()
        // FILL takes the larger of the width and height ratios so the image covers the output; for
        // example, 200x100 into 100x100 gives scale 1.0, and dx = (100 - 200) / 2 = -50 centres it
        // horizontally.
        val scale = DecodeUtils.computeSizeMultiplier(
            srcWidth = input.width,
            srcHeight = input.height,
            dstWidth = width,
            dstHeight = height,
            scale = Scale.FILL
        ).toFloat()
        val dx = (width - input.width * scale) / 2
        val dy = (height - input.height * scale) / 2
        // With setTranslate followed by preScale, points are scaled first and then shifted by dx
        // and dy.
        matrix.setTranslate(dx, dy)
        matrix.preScale(scale, scale)

        val shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader.setLocalMatrix(matrix)
        paint.shader = shader

        // Path radii come as x,y pairs clockwise from top-left, so each corner repeats its value
        // to stay circular.
        val radii = floatArrayOf(
            topLeft,
            topLeft,
            topRight,
            topRight,
            bottomRight,
            bottomRight,
            bottomLeft,
            bottomLeft
        )
        val rect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        val path = Path().apply {
            addRoundRect(rect, radii, Path.Direction.CW)
        }
        canvas.drawPath(path, paint)

        return output
    }

    private fun computeSize(input: Bitmap, size: Size): Pair<Int, Int> {
        // An original size keeps the input's pixel dimensions.
        if (size.isOriginal) {
            return Pair(input.width, input.height)
        }
        val (width, height) = size
        if (width is Dimension.Pixels && height is Dimension.Pixels) {
            return Pair(width.px, height.px)
        }
        // A side that is not in pixels becomes Int.MIN_VALUE, so its ratio is negative and FILL
        // takes the other side's ratio; for example, a 400x200 input with width 100 gives scale
        // 0.25 and an output of 100x50.
        val scale = DecodeUtils.computeSizeMultiplier(
            srcWidth = input.width,
            srcHeight = input.height,
            dstWidth = (size.width as? Dimension.Pixels)?.px ?: Int.MIN_VALUE,
            dstHeight = (size.height as? Dimension.Pixels)?.px ?: Int.MIN_VALUE,
            scale = Scale.FILL
        )
        val dstWidth = (input.width * scale).roundToInt()
        val dstHeight = (input.height * scale).roundToInt()
        return Pair(dstWidth, dstHeight)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is RoundedCornersTransformation &&
                topLeft == other.topLeft &&
                topRight == other.topRight &&
                bottomLeft == other.bottomLeft &&
                bottomRight == other.bottomRight
    }

    override fun hashCode(): Int {
        var result = topLeft.hashCode()
        result = 31 * result + topRight.hashCode()
        result = 31 * result + bottomLeft.hashCode()
        result = 31 * result + bottomRight.hashCode()
        return result
    }
}
