/*
 * Exposes the arrow title lambda as an object property so callers can reach it through the object.
 */
package velmeza.item

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object VelmeZaAdvancedConfigItemViewComposables {
    val configItemArrowLambda: @Composable RowScope.() -> Unit = AdvancedConfigTitleContent
}
