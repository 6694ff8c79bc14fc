/*
 * Lets an implementer decide an image's Opacity from the canvas it is given.
 */
package app.transform

import android.graphics.Canvas

internal interface OpacityProvider {
    fun resolveOpacity(canvas: Canvas): Opacity
}
