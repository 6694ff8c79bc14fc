/*
 * Estimates the soft keyboard's height from the gap between the decor view's height and the bottom
 * of the window's visible frame, and reports changes through two callbacks. Construction registers
 * a layout-change listener and a global-layout listener on rootView, and unregister removes both.
 * The layout listener reacts only when rootView's height changes, while the global listener runs
 * on every layout pass. Both compute through computeKeyboardHeight, but only the global listener
 * records the result in lastKeyboardHeight.
 */
package com.talribex.community.createPost

import android.app.Activity
import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Remember to call [unregister] once the listeners are no longer needed.
 */
class SoftKeyboardDetector(val activity: Activity,
                           val rootView: View,
                           val keyboardListener: KeyboardHeightListener) {

    interface KeyboardHeightListener {
        fun onLayoutHeightChanged(height: Int)
        fun onGlobalHeightChanged(height: Int)
    }

    /**
     * Stays true once set, so the navigation bar height is subtracted from every later
     * measurement.
     */
    var navBarAdjusted = false
    val decorView = activity.window.decorView
    /**
     * Starts at -1 so the first global layout pass always reports a height.
     */
    var lastKeyboardHeight = -1

    val layoutChangeListener = View.OnLayoutChangeListener { _, left, top, right, bottom,
                                                             oldLeft, oldTop, oldRight, oldBottom ->
        if (bottom - top == oldBottom - oldTop) {
            // No สูง difference, just other dimension change, ignore
            return@OnLayoutChangeListener
        }

        // Compared against the value the global listener last stored; this listener never updates
        // lastKeyboardHeight.
        val keyboardHeight = computeKeyboardHeight()
        if (lastKeyboardHeight != keyboardHeight) {
            keyboardListener.onLayoutHeightChanged(keyboardHeight)
        }
    }

    val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val keyboardHeight = computeKeyboardHeight()
        if (lastKeyboardHeight != keyboardHeight) {
            lastKeyboardHeight = keyboardHeight
            keyboardListener.onGlobalHeightChanged(keyboardHeight)
        }
    }

    init {
        rootView.addOnLayoutChangeListener(layoutChangeListener)
        rootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    fun unregister() {
        rootView.removeOnLayoutChangeListener(layoutChangeListener)
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    fun computeKeyboardHeight(): Int {
        val visibleRectangleSize = Rect()
        decorView.getWindowVisibleDisplayFrame(visibleRectangleSize)

        val decorHeight = decorView.height
        // Example: decor 2000 px and visible bottom 1880 px give 120; with a 120 px navigation bar
        // that sets navBarAdjusted and returns 0, and a later visible bottom of 1100 gives 900 -
        // 120 = 780.
        var keyboardHeight = decorHeight - visibleRectangleSize.bottom
        val resources = activity.resources
        val navBarHeight = getNavigationBarHeight(resources)

        // We only count navigation bar height once
        if (keyboardHeight == navBarHeight) {
            navBarAdjusted = true
        }

        if (navBarAdjusted) {
            keyboardHeight -= navBarHeight
        }
        return keyboardHeight
    }

    fun getNavigationBarHeight(resources: Resources): Int {
        // System navigation bar height, or 0 when the resource does not exist
        val id = resources.getIdentifier("navigation_bar_height", "dimen",
            "android")
        // getIdentifier returns 0 when no such resource exists, so a positive id means the
        // dimension can be read.
        if (id > 0) {
            return resources.getDimensionPixelSize(id)
        }
        return 0
    }
}
