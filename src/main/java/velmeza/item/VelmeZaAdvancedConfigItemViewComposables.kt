package velmeza.item

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object VelmeZaAdvancedConfigItemViewComposables {
    /**
     * Refers to the same lambda instance as `AdvancedConfigTitleContent`.
     */
    val lambda1: @Composable RowScope.() -> Unit = AdvancedConfigTitleContent
}
