/*
 * Holds a fixed list of sixteen colors, parsed once from hex strings when the object is first
 * accessed.
 */
package avatar

import android.graphics.Color

internal object AvatarPalette {

    /**
     * Color.parseColor throws IllegalArgumentException on a malformed string, and that would
     * happen while the object is being initialized. Every entry must stay a valid hex color.
     */
    val colors: List<Int> = listOf(
        Color.parseColor("#3E4148"),
        Color.parseColor("#000000"),
        Color.parseColor("#727987"),
        Color.parseColor("#FFFFFF"),
        Color.parseColor("#9C704E"),
        Color.parseColor("#FABE79"),
        Color.parseColor("#FDD7A8"),
        Color.parseColor("#D13421"),
        Color.parseColor("#FDA0C9"),
        Color.parseColor("#FD9D2F"),
        Color.parseColor("#FFDC00"),
        Color.parseColor("#00D491"),
        Color.parseColor("#285CED"),
        Color.parseColor("#1B93FF"),
        Color.parseColor("#9AE7D8"),
        Color.parseColor("#6763DD"),
    )
}
