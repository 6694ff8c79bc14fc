package cool.domo.avatar

import android.graphics.Color

/** Colours as the avatar styles and colour pickers write them: "#RRGGBB". */
object DomoColorUtils {
    /** Accepts the hex with or without its leading '#'; throws on text that is no colour. */
    fun parseColor(hexString: String): Int =
        Color.parseColor(if (hexString.startsWith("#")) hexString else "#$hexString")

    fun colorToHexStringWithoutAlpha(color: Int): String = String.format("#%06X", color and 0xFFFFFF)
}
