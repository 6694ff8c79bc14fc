/*
 * Holds a row-scoped composable lambda that draws only the advanced config item arrow.
 */
package velmeza.item

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal val AdvancedConfigTitleContent: @Composable RowScope.() -> Unit = {
    VelmeZaAdvancedConfigItemArrow()
}
