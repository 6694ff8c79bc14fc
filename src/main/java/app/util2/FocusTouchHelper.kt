/*
 * Clears focus from a focused EditText and hides the soft keyboard when the user taps outside it.
 * dispatchTouchEvent expects each event of a gesture in order. ACTION_DOWN records the point and
 * arms a pending tap, and a move beyond TOUCH_SLOP on either axis disarms it. ACTION_UP or
 * ACTION_CANCEL acts only while the tap is still armed, so drags and scrolls leave focus alone.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class FocusTouchHelper {

    companion object {
        /**
         * In pixels, compared on each axis separately against the down point.
         */
        const val TOUCH_SLOP = 10f
    }

    private var downPoint: Point? = null
    private var tapPending: Boolean = false

    fun dispatchTouchEvent(activity: Activity, event: MotionEvent) {
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // Stored from event.x and event.y, the same coordinates later move events report;
                // truncated to int.
                this.downPoint = Point(event.x.toInt(), event.y.toInt())
                this.tapPending = true
            }
            MotionEvent.ACTION_MOVE -> {
                val downPoint = this.downPoint
                if (downPoint != null && this.tapPending &&
                    (kotlin.math.abs(downPoint.x - event.x) > TOUCH_SLOP || kotlin.math.abs(downPoint.y - event.y) > TOUCH_SLOP)
                ) {
                    this.tapPending = false
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                if (this.tapPending) {
                    val view = activity.currentFocus
                    if (view is EditText) {
                        val rect = Rect()
                        view.getGlobalVisibleRect(rect)
                        // Raw coordinates are screen-based, matching getGlobalVisibleRect. A tap
                        // on the field itself keeps focus and the keyboard.
                        val isTouchedOnView = rect.contains(event.rawX.toInt(), event.rawY.toInt())
                        if (!isTouchedOnView) {
                            view.clearFocus()
                            val imm =
                                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(view.windowToken, 0)
                        }
                    }
                }
            }
        }
    }
}
