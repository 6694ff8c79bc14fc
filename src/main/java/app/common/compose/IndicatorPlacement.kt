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
	private val textPlaceable: Placeable?,
	private val iconPlaceable: Placeable?,
	private val density: androidx.compose.ui.layout.MeasureScope,
	private val tabWidth: Int,
	private val tabHeight: Int,
	private val firstBaseline: Int?,
	private val lastBaseline: Int?
) : Function1<Placeable.PlacementScope, Unit> {
	override fun invoke(placementScope: Placeable.PlacementScope): Unit {
		when {
			// Both baselines must be non-null here, or the !! throws NullPointerException.
			textPlaceable != null && iconPlaceable != null -> placementScope.placeTextAndIconWrapper(
				density = density,
				text = textPlaceable,
				icon = iconPlaceable,
				tabWidthPx = tabWidth,
				tabHeightPx = tabHeight,
				firstBaseline = firstBaseline!!,
				lastBaseline = lastBaseline!!
			)
			textPlaceable != null -> placementScope.placeCenteredWrapper(textPlaceable, tabHeight)
			iconPlaceable != null -> placementScope.placeCenteredWrapper(iconPlaceable, tabHeight)
		}

	}
}

/** A lone text or icon sits vertically centred at the tab's start. */
private fun Placeable.PlacementScope.placeCenteredWrapper(placeable: Placeable, tabHeight: Int) {
	placeable.placeRelative(0, (tabHeight - placeable.height) / 2)
}

/**
 * Text and icon are centred horizontally, the text's last baseline 14dp (6dp for two lines) above the
 * indicator and the icon 20sp above the text's first baseline.
 */
private fun Placeable.PlacementScope.placeTextAndIconWrapper(
	density: Density,
	text: Placeable,
	icon: Placeable,
	tabWidthPx: Int,
	tabHeightPx: Int,
	firstBaseline: Int,
	lastBaseline: Int
) {
	val baselineOffset = if (firstBaseline == lastBaseline) 14.dp else 6.dp
	val textOffset = with(density) { baselineOffset.roundToPx() + TabRowDefaults.IndicatorHeight.roundToPx() }
	val iconOffset = with(density) { icon.height + 20.sp.roundToPx() - firstBaseline }
	val textY = tabHeightPx - lastBaseline - textOffset
	text.placeRelative((tabWidthPx - text.width) / 2, textY)
	icon.placeRelative((tabWidthPx - icon.width) / 2, textY - iconOffset)
}
