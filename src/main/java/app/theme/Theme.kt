/*
 * Builds the app's Material theme by choosing a dark or light palette from BrandColors and pairing
 * it with the shared typography and shapes.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/**
 * The two palettes differ only in primary; primaryVariant and secondary are the same brand colors
 * in both modes.
 */
private val darkColors: Colors = darkColors(
    primary = BrandColors.darkPrimary,
    primaryVariant = BrandColors.primaryVariant,
    secondary = BrandColors.secondary,
)

private val lightColors: Colors = lightColors(
    primary = BrandColors.lightPrimary,
    primaryVariant = BrandColors.primaryVariant,
    secondary = BrandColors.secondary,
)

@Composable
fun DimoCommunityTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // darkTheme defaults to the system setting, so callers force a mode only by passing it
    // explicitly.
    MaterialTheme(
        colors = if (darkTheme) darkColors else lightColors,
        typography = AppTypography.typography,
        shapes = AppShapes.shapes,
        content = content
    )
}
