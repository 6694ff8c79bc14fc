/*
 * Rounds only the outer ends of the list. A row that is not first extends its outline 2×radius
 * above its top, and a row that is not last extends it 2×radius below its bottom, which pushes
 * those rounded corners outside the visible area. With a 48 px radius, a middle row 100 px tall
 * gets the rectangle -96 to 196 and shows square corners.
 */
package com.talribex.usercenter

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import app.util2.ScreenUtils

class ItemOutlineProvider(
    private val holder: AreaCodePickerFragment.ViewHolder,
    private val adapter: AreaCodePickerFragment.Adapter
) :
    ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        val position = holder.layoutPosition
        val radius = ScreenUtils.dpToPx(16)
        outline.setRoundRect(
            0,
            if (position == 0) 0 else -2 * radius,
            view.width,
            view.height + (if (position == adapter.result.size - 1) 0 else 2 * radius),
            radius.toFloat()
        )
    }
}
