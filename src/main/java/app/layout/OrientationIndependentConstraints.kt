/*
 * Re-expresses Compose Constraints as main-axis and cross-axis bounds, so layout code can treat
 * either Orientation alike.
 */
package app.layout

import androidx.compose.ui.unit.Constraints

internal data class OrientationIndependentConstraints(
    val mainAxisMin: Int,
    val mainAxisMax: Int,
    val crossAxisMin: Int,
    val crossAxisMax: Int
) {
    /**
     * Horizontal puts width on the main axis and height on the cross axis; Vertical swaps them.
     */
    constructor(c: Constraints, orientation: Orientation) : this(
        if (orientation == Orientation.Horizontal) c.minWidth else c.minHeight,
        if (orientation == Orientation.Horizontal) c.maxWidth else c.maxHeight,
        if (orientation == Orientation.Horizontal) c.minHeight else c.minWidth,
        if (orientation == Orientation.Horizontal) c.maxHeight else c.maxWidth
    )
}
