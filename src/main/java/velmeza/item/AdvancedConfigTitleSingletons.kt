/*
 * Holds one shared composable row lambda that emits nothing.
 */
package velmeza.item

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object AdvancedConfigTitleSingletons {
    val advancedConfigTitleLambda: @Composable RowScope.() -> Unit = {}
}
