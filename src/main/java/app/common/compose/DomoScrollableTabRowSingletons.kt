/*
 * Holds tab row divider and empty-content composables as single object-level lambdas, so every
 * caller passes the same instances.
 */
package app.common.compose

import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable

internal object DomoScrollableTabRowSingletons {
    val divider: @Composable () -> Unit = {
        TabRowDefaults.Divider()
    }
    val tabRowDivider: @Composable () -> Unit = {
        TabRowDefaults.Divider()
    }
    val emptyContent: @Composable () -> Unit = {}
}
