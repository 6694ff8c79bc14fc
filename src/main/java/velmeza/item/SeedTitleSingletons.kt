/*
 * Holds one shared composable row lambda that draws nothing.
 */
package velmeza.item

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object SeedTitleSingletons {
    val seedTitleLambda: @Composable RowScope.() -> Unit = {}
}
