/*
 * Fixed ARGB brand colors that the theme maps into its dark and light Material palettes.
 */
package app.theme

import androidx.compose.ui.graphics.Color

object BrandColors {
    @JvmStatic val darkPrimary = Color(0xFFBB86FC)
    @JvmStatic val primaryVariant = Color(0xFF3700B3)
    @JvmStatic val secondary = Color(0xFF03DAC5)
    @JvmStatic val lightPrimary = Color(0xFF6200EE)
}
