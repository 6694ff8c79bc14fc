/*
 * Packs three RGB values in 0 to 255 and an optional 0 to 1 alpha into an ARGB int; fewer than
 * three values give null.
 */
package app.util2

import android.graphics.Color

public class ColorConverter {

    companion object {

        fun rgbaToColor(
            rgba: List<Float>
        ): Int? = if (rgba.size <= 2) null
        else Color.argb(
            ((rgba.getOrNull(3) ?: 1f) * 255).toInt(),
            rgba[0].toInt(),
            rgba[1].toInt(),
            rgba[2].toInt()
        )
    }
}
