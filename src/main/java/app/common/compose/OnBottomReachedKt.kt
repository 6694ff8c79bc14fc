package app.common.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow

/**
 * Calls onLoadMore each time the list reaches its last items after not being there, and again when
 * its item count changes while there, including when nothing is laid out yet.
 */
@Composable
fun LazyListState.OnBottomReached(
    buffer: Int = 0,
    onLoadMore: () -> Unit
) {
    require(buffer >= 0) { "buffer cannot be negative, but was $buffer" }
    val onLoadMoreUpdated by rememberUpdatedState(onLoadMore)

    val isAtBottom = remember {
        derivedStateOf {
            // An empty layout counts as the bottom, so an empty list asks for more at once.
            val lastItem = layoutInfo.visibleItemsInfo.lastOrNull()
                ?: return@derivedStateOf true

            // With 20 items and buffer 2, this is true once item 17 is visible.
            lastItem.index >= layoutInfo.totalItemsCount - 1 - buffer
        }
    }

    // snapshotFlow emits only when the flag or the item count changes, so staying at the bottom
    // repeats the call only after the count changes (a page arrived).
    LaunchedEffect(isAtBottom) {
        // Convert the state into a cold flow and collect
        snapshotFlow { isAtBottom.value to layoutInfo.totalItemsCount }
            .collect {
                if (it.first) onLoadMoreUpdated()
            }
    }
}
