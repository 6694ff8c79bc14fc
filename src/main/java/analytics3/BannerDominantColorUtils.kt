package analytics3

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt

object BannerDominantColorUtils {

    /**
     * The same drawable instances are returned on every call, so mutating one changes it for every
     * user.
     */
    val lightGradient = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(Color.parseColor("#9C9C9C"), Color.parseColor("#8D8D8D"))
    )

    val darkGradient = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(Color.parseColor("#474747"), Color.parseColor("#3C3C3C"))
    )

    // Map of reference colors to corresponding gradients
    val gradientsByColor = mapOf(
        Color.parseColor("#ff0000") to GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.parseColor("#E74F45"), Color.parseColor("#D9483F"))
        ),
        Color.parseColor("#ff7f00") to GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.parseColor("#EA860E"), Color.parseColor("#E17E09"))
        ),
        Color.parseColor("#ffff00") to GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.parseColor("#D89F0A"), Color.parseColor("#D19A0A"))
        ),
        Color.parseColor("#00ff7f") to GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.parseColor("#00C788"), Color.parseColor("#02C084"))
        ),
        Color.parseColor("#00ffff") to GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.parseColor("#01AAAF"), Color.parseColor("#019EA3"))
        ),
        Color.parseColor("#007fff") to GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.parseColor("#0B70CC"), Color.parseColor("#0B67BA"))
        ),
        Color.parseColor("#7f00ff") to GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.parseColor("#6B4395"), Color.parseColor("#5E3B82"))
        )
    )

    /**
     * HSV distance with hue in degrees and saturation and value in 0..1, so the result lies
     * between 0 and sqrt(3).
     */
    fun colorDistance(lHSV: FloatArray, rHSV: FloatArray): Double {
        val (lh, ls, lv) = lHSV
        val (rh, rs, rv) = rHSV
        val dh = (rh - lh)
        // hue difference on the color wheel, normalized to 0..1
        val hueDistance = minOf(Math.abs(dh), 360 - Math.abs(dh)) / 180.0
        val ds = Math.abs(rs - ls)
        val dv = Math.abs(rv - lv)
        return Math.sqrt(hueDistance * hueDistance + ds * ds + dv * dv)
    }

    /**
     * Returns a gradient drawable based on the closest match to the provided
     * dominant color's hue, saturation, and brightness (HSV).
     */
    fun pickGradient(@ColorInt dominantColor: Int): GradientDrawable {
        // Convert the dominant color to HSV format
        val dHSV = FloatArray(3) { 0f }
        Color.colorToHSV(dominantColor, dHSV)

        // Scaled to whole percent and truncated, so 0.079 becomes 7 and counts as below 8.
        val s = (dHSV[1] * 100).toInt() // Saturation
        val v = (dHSV[2] * 100).toInt() // Value (brightness)

        // Return dark or light gradient based on brightness
        when {
            v <= 8 -> {
                return darkGradient // Very dark, use darkGradient
            }
            // The v > 8 test always holds here because the first branch has already failed.
            v > 8 && s < 8 -> {
                return lightGradient // Not dark and unsaturated, use lightGradient
            }
            else -> {
                // Find the closest matching color from the map based on hue, saturation, and brightness
                val closestColor: Int? = gradientsByColor.keys.minByOrNull { color ->
                    val hsv = FloatArray(3)
                    Color.colorToHSV(color, hsv)
                    colorDistance(hsv, dHSV)
                }

                // closestColor is never null because the map is non-empty, so lightGradient is
                // only a fallback.
                return gradientsByColor[closestColor] ?: lightGradient
            }
        }
    }
}
