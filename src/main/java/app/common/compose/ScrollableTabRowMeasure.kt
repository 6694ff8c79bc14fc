/*
 * Measures and places a horizontally scrollable row of tabs through subcomposition: tabs first,
 * then a divider along the bottom and an indicator covering the whole row. Each tab keeps its own
 * measured width, at least the minimum tab width, and the tabs sit side by side between equal
 * start and end padding. The collected tab positions feed both the indicator and tabState, which
 * receives them last, during placement.
 */
package app.common.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

class ScrollableTabRowMeasure(
    private val horizontalPadding: Dp, // Dp to px
    private val tabs: @Composable (() -> Unit),
    private val divider: @Composable (() -> Unit),
    private val tabState: TabStateHolder,
    private val selectedTabIndex: Int,
    private val indicator: @Composable (List<TabPosition>) -> Unit
) : Function2<SubcomposeMeasureScope, Constraints, MeasureResult> {
	override fun invoke(subcomposeMeasureScope: SubcomposeMeasureScope, constraints: Constraints): MeasureResult = with(subcomposeMeasureScope) {
		val padding = horizontalPadding.roundToPx()
		val minTabWidth = getTabMinWidth().roundToPx()

		val tabConstraints = constraints.copy(minWidth = minTabWidth)
		val tabPlaceables = subcompose(ScrollableTabRowPart.Tabs, tabs).map { it.measure(tabConstraints) }

		// Width is the padding on both sides plus the sum of the tab widths; for example, padding
		// 52px with tabs of 90 and 120 gives 52+90+120+52 = 314.
		val layoutWidth = padding + tabPlaceables.fold(padding) { left, placeable -> left + placeable.width }
		val layoutHeight = tabPlaceables.fold(0) { top, placeable -> kotlin.math.max(top, placeable.height) }

		layout(layoutWidth, layoutHeight) {

			var tabPositions = mutableListOf<TabPosition>()

			var left = padding
			tabPlaceables.forEach { tabPlaceable ->
				tabPlaceable.placeRelative(left, 0)
				tabPositions += TabPosition(left.toDp(), tabPlaceable.width.toDp())

				left += tabPlaceable.width
			}

			subcompose(ScrollableTabRowPart.Divider, divider).forEach {
				// The divider is forced to exactly the row width, but its height may be less than
				// the row's.
				val placeable = it.measure(constraints.copy(minHeight = 0, minWidth = layoutWidth, maxWidth = layoutWidth))
				placeable.placeRelative(0, layoutHeight - placeable.height)
			}

			subcompose(ScrollableTabRowPart.Indicator) { indicator(tabPositions) }
				.forEach {
					it.measure(Constraints.fixed(layoutWidth, layoutHeight)).placeRelative(0, 0)
				}

			tabState.updatePositions(subcomposeMeasureScope, padding, tabPositions, selectedTabIndex)
		}
	}
}
