/*
 * Shows a pull-to-refresh container whose indicator sits above the content and pushes it down,
 * rather than overlaying it. The layout reads pull progress from the material pullRefresh state
 * and writes the matching phase into a shared RefreshLayoutState. The indicator sizes itself from
 * that phase and that progress. Leaving REFRESHING is up to the caller through setRefreshState,
 * because nothing in this file ever sets DEFAULT.
 */
package app.common.compose

import androidx.annotation.ColorRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * Indicator height in dp at the threshold, and the cap on its height while pulling.
 */
const val INDICATOR_SIZE_DP = 50

/**
 * Share of the pull beyond the threshold that becomes extra indicator height.
 */
const val DRAG_FACTOR = 0.5f

/**
 * Upper bound in dp for the stretched indicator, reached at progress 7.
 */
const val MAX_INDICATOR_HEIGHT = 200

@Composable
fun DomoPullToRefreshIndicator(
    modifier: Modifier = Modifier,
    indicatorState: RefreshState,
    progress: Float,
    @ColorRes colorRes: Int? = null
) {
    // Height follows the pull progress; past the threshold it keeps growing at a reduced rate
    val indicatorModifier = modifier
        .fillMaxWidth()
        .animateContentSize()
        .then(
            when (indicatorState) {
                // Grows at 100 dp per unit of progress and is capped at 50. For example, progress
                // 0.3 gives 30 dp, and 0.5 or more gives 50.
                RefreshState.PULLING_DOWN -> Modifier.height(
                    (100 * progress)
                        .roundToInt()
                        .coerceAtMost(INDICATOR_SIZE_DP)
                        .dp
                )

                // Progress 1.4 gives 50 * (1 + 0.4 * 0.5) = 60 dp.
                RefreshState.REACHED_THRESHOLD -> Modifier.height(
                    (INDICATOR_SIZE_DP * (1 + (progress - 1).coerceAtLeast(0f) * DRAG_FACTOR))
                        .coerceAtMost(MAX_INDICATOR_HEIGHT.toFloat())
                        .dp
                )

                // While refreshing, the loading view keeps its natural height no matter how far
                // the user pulls.
                RefreshState.REFRESHING -> Modifier.wrapContentHeight()
                // Collapsed, so the content starts at the top.
                RefreshState.DEFAULT -> Modifier.height(0.dp)
            }
        )
    Box(
        modifier = indicatorModifier,
        contentAlignment = Alignment.BottomCenter
    ) {
        domoLoadingView(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent)
                .padding(vertical = 10.dp),
            foregroundColorRes = colorRes
        )
    }
}

@Composable
fun DomoPullToRefreshLayout(
    modifier: Modifier = Modifier,
    pullRefreshLayoutState: RefreshLayoutState,
    onRefresh: () -> Unit,
    @ColorRes colorRes: Int? = null,
    content: @Composable () -> Unit
) {
    val state = pullRefreshLayoutState.state
    val refreshing = state.value == RefreshState.REFRESHING
    // Runs the caller's onRefresh, then marks the state REFRESHING, which recomposes with
    // refreshing set to true. The 50 dp threshold matches INDICATOR_SIZE_DP, so progress 1 lines
    // up with the full-size indicator.
    val pullRefreshState = rememberPullRefreshState(
        refreshing,
        onRefresh = {
            onRefresh()
            pullRefreshLayoutState.startRefreshing()
        },
        refreshThreshold = 50.dp
    )

    // Restarts on each progress change. A progress of 0 matches neither branch, so the current
    // phase stays as it is.
    LaunchedEffect(pullRefreshState.progress) {
        when {
            pullRefreshState.progress >= 1f -> {
                pullRefreshLayoutState.setRefreshState(RefreshState.REACHED_THRESHOLD)
            }

            pullRefreshState.progress > 0f -> {
                pullRefreshLayoutState.setRefreshState(RefreshState.PULLING_DOWN)
            }
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Takes the raw progress, which can go above 1, so the REACHED_THRESHOLD branch can
        // stretch it.
        DomoPullToRefreshIndicator(
            indicatorState = state.value,
            progress = pullRefreshState.progress,
            colorRes = colorRes
        )

        // The weight gives the content all the height the indicator leaves, so it moves down as
        // the indicator grows.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
            content = {
                content()
            }
        )
    }
}

@Composable
fun rememberDomoRefreshLayoutState(): RefreshLayoutState {
    // Remembered so the same instance, and its phase, survives recomposition.
    return remember { RefreshLayoutState() }
}
