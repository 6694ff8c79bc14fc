@file:JvmName("ViewOutlineKt")

package app.ui.effects

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * 剪切到轮廓
 */
fun View.clipToOutline() {
    this.outlineProvider = ClipOutlineProvider()
    this.clipToOutline = true
}

/** The same clip, called with the view as argument. */
@JvmName("clipViewToOutline")
fun clipToOutline(view: View) = view.clipToOutline()

/**
 * 剪切到圆角矩形轮廓
 */
fun View.clipToRoundedOutline(radius: Int) {
    this.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Width and height are read each time the outline is computed, so the clip follows
            // size changes.
            outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
        }
    }
    // Without this, the outline only shapes shadows and does not clip drawing.
    this.clipToOutline = true
}

/** The same rounded clip, called with the view as argument. */
@JvmName("clipViewToRoundedOutline")
fun clipToRoundedOutline(view: View, radius: Int) = view.clipToRoundedOutline(radius)
