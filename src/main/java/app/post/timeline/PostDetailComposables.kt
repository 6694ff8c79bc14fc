/*
 * Supplies a shared no-op composable lambda for column-scoped content slots.
 */
package app.post.timeline

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object PostDetailComposables {
    val emptyContent: @Composable ColumnScope.() -> Unit = {}
}
