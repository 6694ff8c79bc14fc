package drawing

import android.graphics.Canvas
import android.graphics.Paint

/**
 * The bars of the animated logo: three vertical bars whose height follows the keyframes over the
 * animation time, fading out over the final range.
 */
class LogoBars {
    private var smallWidth = 0f
    private var mediumWidth = 0f
    private var offset = 0f
    private var largeWidth = 0f
    private var extraLargeWidth = 0f
    private val keyframes = Keyframes()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeCap = Paint.Cap.ROUND }

    fun setSmallWidth(width: Float) { smallWidth = width }
    fun setMediumWidth(width: Float) { mediumWidth = width }
    fun setOffset(offset: Float) { this.offset = offset }
    fun setLargeWidth(width: Float) { largeWidth = width }
    fun setExtraLargeWidth(width: Float) { extraLargeWidth = width }

    fun keyframes(): Keyframes = keyframes

    fun draw(width: Int, height: Int, alpha: Float, color: Int, time: Float, canvas: Canvas) {
        val max = keyframes.valueRange().endInclusive
        val fraction = if (max <= 0f) 0f else keyframes.valueAt(time) / max
        paint.color = color
        paint.alpha = (255 * alpha * keyframes.opacityAt(time)).toInt().coerceIn(0, 255)
        val cx = width / 2f
        val cy = height / 2f
        val half = extraLargeWidth * fraction / 2
        listOf(-1 to smallWidth, 0 to mediumWidth, 1 to largeWidth).forEach { (side, strokeWidth) ->
            paint.strokeWidth = strokeWidth
            val x = cx + side * (mediumWidth + offset) * 2
            canvas.drawLine(x, cy - half, x, cy + half, paint)
        }
    }

    /**
     * Segments one after another: each waits [offset] after the previous one ends, then moves the
     * value to its target over its duration. Past the final range's start the bars fade out.
     */
    class Keyframes {
        private val segments = arrayOfNulls<Triple<Float, Float, Float>>(3)
        private var finalRange: ClosedFloatingPointRange<Float>? = null

        fun setFirstSegment(offset: Float, value: Float, duration: Float) { segments[0] = Triple(offset, value, duration) }
        fun setSecondSegment(offset: Float, value: Float, duration: Float) { segments[1] = Triple(offset, value, duration) }
        fun setThirdSegment(offset: Float, value: Float, duration: Float) { segments[2] = Triple(offset, value, duration) }
        fun setFinalRange(value: ClosedFloatingPointRange<Float>) { finalRange = value }

        /** From 0 to the largest target value set so far. */
        fun valueRange(): ClosedFloatingPointRange<Float> = 0f..(segments.filterNotNull().maxOfOrNull { it.second } ?: 0f)

        fun valueAt(time: Float): Float {
            var start = 0f
            var value = 0f
            for ((offset, target, duration) in segments.filterNotNull()) {
                start += offset
                if (time < start) return value
                if (time < start + duration) return value + (target - value) * (time - start) / duration
                start += duration
                value = target
            }
            return value
        }

        fun opacityAt(time: Float): Float {
            val range = finalRange ?: return 1f
            if (time <= range.start) return 1f
            if (time >= range.endInclusive) return 0f
            return 1f - (time - range.start) / (range.endInclusive - range.start)
        }
    }
}
