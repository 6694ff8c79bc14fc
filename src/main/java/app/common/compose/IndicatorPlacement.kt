package app.common.compose

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.material.TabRowDefaults
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Places both placeables, only the non-null one, or nothing when both are null.
 */
class IndicatorPlacement(
	private val firstPlaceable: Placeable?,
	private val secondPlaceable: Placeable?,
	private val density: androidx.compose.ui.layout.MeasureScope,
	private val containerWidth: Int,
	private val containerHeight: Int,
	private val firstWidth: Int?,
	private val secondWidth: Int?
) : Function1<Placeable.PlacementScope, Unit> {
	override fun invoke(placementScope: Placeable.PlacementScope): Unit {
		when {
			// Both widths must be non-null here, or the !! throws NullPointerException.
			firstPlaceable != null && secondPlaceable != null -> placementScope.placeTextAndIconWrapper(
				density = density,
				text = firstPlaceable,
				icon = secondPlaceable,
				tabWidthPx = containerWidth,
				startPaddingPx = containerHeight,
				textWidth = firstWidth!!,
				iconWidth = secondWidth!!
			)
			firstPlaceable != null -> placementScope.placeCenteredWrapper(firstPlaceable, containerHeight)
			secondPlaceable != null -> placementScope.placeCenteredWrapper(secondPlaceable, containerHeight)
		}

	}
}

/** A lone text or icon sits vertically centred at the tab's start. */
private fun Placeable.PlacementScope.placeCenteredWrapper(placeable: Placeable, tabHeight: Int) {
	placeable.placeRelative(0, (tabHeight - placeable.height) / 2)
}

/**
 * Text and icon are centred horizontally, the text's last baseline 14dp (6dp for two lines) above the
 * indicator and the icon 20sp above the text's first baseline. [startPaddingPx] is the tab's height,
 * [textWidth] and [iconWidth] the text's first and last baselines, as IndicatorPlacement passes them.
 */
private fun Placeable.PlacementScope.placeTextAndIconWrapper(
	density: Density,
	text: Placeable,
	icon: Placeable,
	tabWidthPx: Int,
	startPaddingPx: Int,
	textWidth: Int,
	iconWidth: Int
) {
	val baselineOffset = if (textWidth == iconWidth) 14.dp else 6.dp
	val textOffset = with(density) { baselineOffset.roundToPx() + TabRowDefaults.IndicatorHeight.roundToPx() }
	val iconOffset = with(density) { icon.height + 20.sp.roundToPx() - textWidth }
	val textY = startPaddingPx - iconWidth - textOffset
	text.placeRelative((tabWidthPx - text.width) / 2, textY)
	icon.placeRelative((tabWidthPx - icon.width) / 2, textY - iconOffset)
}
