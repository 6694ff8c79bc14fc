package app.common.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints

class TabRowMeasure(
    private val tabs: @Composable () -> Unit,
    private val divider: @Composable () -> Unit,
    private val indicator: @Composable (List<TabPosition>) -> Unit
) : Function2<SubcomposeMeasureScope, Constraints, MeasureResult> {
	override fun invoke(subcomposeMeasureScope: SubcomposeMeasureScope, constraints: Constraints): MeasureResult = with(subcomposeMeasureScope) {
		// Divide the allocated width by the amount of tabs
		val layoutWidth = constraints.maxWidth

		val tabMeasurables = subcompose(ScrollableTabRowPart.Tabs, tabs)
		val tabCount = tabMeasurables.size
		// Needs at least one tab, since zero makes this integer division throw. The remainder is
		// dropped: 1000px over 3 tabs gives 333 each and leaves 1px unused.
		val tabWidth = layoutWidth / tabCount

		// Measure the tabs for the allocated width
		val tabPlaceables = tabMeasurables.map { it.measure(constraints.copy(minWidth = tabWidth, maxWidth = tabWidth)) }

		// Get the max height from the tabs to get the height for the layout
		val layoutHeight = tabPlaceables.maxByOrNull { it.height }?.height ?: 0

		// Position the tabs side by side
		val tabPositions = (0 until tabCount).map { TabPosition(tabWidth.toDp() * it, tabWidth.toDp()) }

		layout(layoutWidth, layoutHeight) {
			tabPlaceables.forEachIndexed { index, placeable -> placeable.placeRelative(tabWidth * index, 0) }

			subcompose(ScrollableTabRowPart.Divider, divider).forEach {
				// Only the minimum height is relaxed; the divider keeps the row's width bounds.
				val placeable = it.measure(constraints.copy(minHeight = 0))
				placeable.placeRelative(0, layoutHeight - placeable.height)
			}

			subcompose(ScrollableTabRowPart.Indicator) { indicator(tabPositions) }.forEach {
				// Fixed to the whole row, so tabPositions offsets line up with its own
				// coordinates.
				it.measure(Constraints.fixed(layoutWidth, layoutHeight)).placeRelative(0, 0)
			}
		}
	}
}
