/*
 * Wraps a menu view in a popup window and places it against an anchor button. Callers fill the
 * menu with setData or addMenu and attach a click listener before calling one of the show methods.
 * Both show methods read the button's location in its window and, for end- or bottom-relative
 * gravity, the full display size. They then turn these into offsets from the chosen window corner.
 */
package app.popmenu

import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import com.talribex.popmenu.PopMenuView

class PopMenuWindow(context: Context) {
    private val popMenuView = PopMenuView(context)
    /**
     * Callers can read the popup directly, but only this class can replace it. Its size wraps the
     * menu content.
     */
    var popupWindow = PopupWindow(popMenuView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, false)
        private set

    /**
     * Outside touches and focus are turned on so the popup can react to taps beyond its bounds and
     * receive key events.
     */
    init {
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.elevation = 20.0f
    }

    fun setData(data: List<List<MenuData>>) {
        this.popMenuView.setData(data)
    }

    fun setOnItemClickListener(block: (MenuData)->Unit) {
        this.popMenuView.setOnItemClickListener(block)
    }

    fun showAtGravity(button: View, yOffset: Int, gravity: MenuVerticalPosition) {
        val location = IntArray(2)
        button.getLocationInWindow(location)

        // Under TOP the menu's top edge sits below the button's bottom edge, offset from the
        // window's end edge. Under BOTTOM the menu's bottom edge sits above the button's top edge.
        when (gravity) {
            MenuVerticalPosition.TOP -> {
                popupWindow.showAtLocation(button, Gravity.TOP or Gravity.END, yOffset,
                        location[1] + button.height + yOffset)
            }

            MenuVerticalPosition.BOTTOM -> {
                val wm = button.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val metrics = DisplayMetrics()
                wm.defaultDisplay.getRealMetrics(metrics)
                // Offsets under END and BOTTOM gravity count from the right and lower edges, so
                // they are display size minus the button's position. For example, width 1080 with
                // a button at x 900 and width 100 gives 80.
                val width = metrics.widthPixels
                val height = metrics.heightPixels
                // Bottom End
                popupWindow.showAtLocation(button, Gravity.BOTTOM or Gravity.END,
                        width - location[0] - button.width, height - location[1] + yOffset)
            }
        }
    }


    fun showAtPosition(button: View,
                       xOffset: Int, yOffset: Int,
                       gravity: MenuVerticalPosition,
                       horizontalGravity: MenuHorizontalPosition) {
        val location = IntArray(2)
        button.getLocationInWindow(location)

        val wm = button.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getRealMetrics(metrics)
        val width = metrics.widthPixels
        val height = metrics.heightPixels

        // A positive xOffset moves the menu toward the end and a positive yOffset moves it down in
        // every branch, because the END and BOTTOM variants subtract them from the edge distances.
        when (horizontalGravity) {
            MenuHorizontalPosition.START -> {
                when (gravity) {
                    MenuVerticalPosition.TOP -> {
                        popupWindow.showAtLocation(button, Gravity.TOP or Gravity.START,
                                xOffset + location[0],
                                location[1] + button.height + yOffset)
                    }

                    MenuVerticalPosition.BOTTOM -> {
                        // Bottom Start
                        popupWindow.showAtLocation(button, Gravity.BOTTOM or Gravity.START,
                                location[0] + xOffset,
                                height - location[1] - yOffset)
                    }
                }
            }

            MenuHorizontalPosition.END -> {
                when (gravity) {
                    MenuVerticalPosition.TOP -> {
                        // Top End
                        popupWindow.showAtLocation(button, Gravity.TOP or Gravity.END,
                                width - location[0] - button.width - xOffset,
                                location[1] + button.height + yOffset)
                    }

                    MenuVerticalPosition.BOTTOM -> {
                        // Bottom End
                        popupWindow.showAtLocation(button, Gravity.BOTTOM or Gravity.END,
                                width - location[0] - button.width - xOffset,
                                height - location[1] - yOffset)
                    }
                }
            }
        }
    }

    fun isShowing(): Boolean {
        return popupWindow.isShowing
    }

    fun addMenu(data: MenuData) {
        popMenuView.updateMenu(data)
    }

    fun clearMenus() {
        popMenuView.refreshStyle()
    }

    fun dismiss() {
        popupWindow.dismiss()
    }
}
