/*
 * Holds one drawn stroke: its path, optional color, stroke width and paint mode.
 */
package velmeza

import android.graphics.Path

data class DomoPaintData(
    val color: Int?,
    val path: Path,
    var strokeWidth: Float,
    var paintMod: PaintMode
)
