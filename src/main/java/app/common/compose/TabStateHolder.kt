package app.common.compose

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The narrowest a tab of a scrollable tab row is measured. */
fun getTabMinWidth(): Dp = 90.dp

/**
 * Keeps a scrollable tab row's selected tab in view: when the selection changes, the row scrolls so
 * the tab is centred where the row's ends allow it.
 */
class TabStateHolder(private val scrollState: ScrollState, private val coroutineScope: CoroutineScope) {
    private var selectedTab: Int? = null

    fun updatePositions(density: Density, edgeOffset: Int, tabPositions: List<TabPosition>, selectedTab: Int) {
        if (this.selectedTab == selectedTab) return
        this.selectedTab = selectedTab
        val tab = tabPositions.getOrNull(selectedTab) ?: return
        val offset = with(density) {
            val totalWidth = tabPositions.last().right.roundToPx() + edgeOffset
            val visibleWidth = totalWidth - scrollState.maxValue
            val centred = tab.left.roundToPx() - (visibleWidth / 2 - tab.width.roundToPx() / 2)
            centred.coerceIn(0, (totalWidth - visibleWidth).coerceAtLeast(0))
        }
        if (scrollState.value != offset) {
            coroutineScope.launch { scrollState.animateScrollTo(offset, tween(250, easing = FastOutSlowInEasing)) }
        }
    }
}
