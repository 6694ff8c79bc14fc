/*
 * Returns a shifted copy of a rectangle, leaving the receiver unchanged.
 */
package app.velmeza.openpose

import android.graphics.RectF

fun RectF.translate(dx: Float, dy: Float): RectF {
    return RectF(left + dx, top + dy, right + dx, bottom + dy)
}
