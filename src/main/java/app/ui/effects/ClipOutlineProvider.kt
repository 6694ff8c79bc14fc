package app.ui.effects

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Capsule outline: the shorter side sets the corner radius, so a square dot clips to a circle and a
 * button to a pill. Size is read each time, so the clip follows layout changes.
 */
class ClipOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, minOf(view.width, view.height) / 2f)
    }
}
