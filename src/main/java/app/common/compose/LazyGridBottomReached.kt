package app.common.compose

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow

/**
 * [OnBottomReached] for grids: calls onLoadMore each time the grid reaches its last items after
 * not being there, including when nothing is laid out yet.
 */
@Composable
fun LazyGridState.onBottomReached(buffer: Int = 0, onLoadMore: () -> Unit) {
    require(buffer >= 0) { "buffer cannot be negative, but was $buffer" }
    val isAtBottom = remember {
        derivedStateOf {
            val lastItem = layoutInfo.visibleItemsInfo.lastOrNull() ?: return@derivedStateOf true
            lastItem.index >= layoutInfo.totalItemsCount - 1 - buffer
        }
    }
    LaunchedEffect(isAtBottom) {
        snapshotFlow { isAtBottom.value }.collect { if (it) onLoadMore() }
    }
}
