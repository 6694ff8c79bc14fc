package app.common.compose

import androidx.compose.runtime.Composable

/**
 * Held in one object so every caller reuses the same lambda instances.
 */
internal object DomoScrollableTabRowSingletons {
    val divider: @Composable () -> Unit = {
        DomoTabRowDefaults.Divider()
    }
    val tabRowDivider: @Composable () -> Unit = {
        DomoTabRowDefaults.Divider()
    }
    val emptyContent: @Composable () -> Unit = {}
}
