/*
 * Clips a view to a rectangle of its full size with 16 dp rounded corners; the picker uses it on
 * its container view.
 */
package com.talribex.usercenter

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import app.util2.ScreenUtils

internal class CornerOutlineProvider : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        val radius = ScreenUtils.dpToPx(16)
        outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
    }

}
