package app.common.compose

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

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
