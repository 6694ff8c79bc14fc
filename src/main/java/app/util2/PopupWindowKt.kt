/*
 * Dims what lies behind a popup window by adding the dim-behind flag and a 0.4 dim amount to its
 * root view's window parameters, then reapplying them through the window manager.
 */
package app.util2

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

fun dimBackground(window: PopupWindow) {
    val decorView: View? = window.contentView.rootView
    when {
        decorView != null -> {
            val wm = window.contentView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // If the root's params are not window params, nothing changes.
            val params = decorView.layoutParams as? WindowManager.LayoutParams
            params?.let {
                with(it) {
                    flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                    dimAmount = 0.4f
                }
                wm.updateViewLayout(decorView, it)
            }
        }
    }
}
