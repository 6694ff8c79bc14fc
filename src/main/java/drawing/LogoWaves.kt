package drawing

import android.graphics.Canvas
import android.graphics.Paint

/**
 * The waves of the animated logo: one ring per time range, growing from the mask width to its
 * radius while its range runs, fading as it grows.
 */
class LogoWaves {
    private var lineWidth = 0f
    private var maskWidth = 0f
    private var radii: List<Float> = emptyList()
    private var timeRanges: List<ClosedFloatingPointRange<Float>> = emptyList()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    fun setLineWidth(width: Float) { lineWidth = width }
    fun setMaskWidth(width: Float) { maskWidth = width }
    fun setWaveRadii(radii: List<Float>) { this.radii = radii }
    fun setWaveTimeRanges(ranges: List<ClosedFloatingPointRange<Float>>) { timeRanges = ranges }

    /** The opacity the other layers are drawn with while the waves show: full. */
    fun waveAlpha(): Float = 1f

    fun draw(width: Int, height: Int, time: Float, canvas: Canvas, color: Int) {
        paint.color = color
        paint.strokeWidth = lineWidth
        timeRanges.zip(radii).forEach { (range, radius) ->
            if (time < range.start || time > range.endInclusive || range.endInclusive <= range.start) return@forEach
            val fraction = (time - range.start) / (range.endInclusive - range.start)
            paint.alpha = (255 * (1 - fraction)).toInt()
            canvas.drawCircle(width / 2f, height / 2f, maskWidth + (radius - maskWidth) * fraction, paint)
        }
    }
}
