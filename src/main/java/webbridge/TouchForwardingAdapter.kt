/*
 * Extends the overscroll TouchAdapter so one extra View.OnTouchListener can observe touches. The
 * base adapter handles each event first, and the listener set through setTouchListener runs only
 * when the base adapter declines the event.
 */
package webbridge

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

import overscroll.TouchAdapter
import overscrolladapter.ViewAdapter

internal class TouchForwardingAdapter(
    viewAdapter: ViewAdapter
) : TouchAdapter(viewAdapter) {

    private var touchListener: View.OnTouchListener? = null

    override fun release() {
        super.release()
    }

    /**
     * Replaces any earlier listener, because only one is kept.
     */
    fun setTouchListener(listener: View.OnTouchListener) {
        touchListener = listener
    }

    // Touches not consumed by the base adapter go to the extra listener.
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return (
            super.onTouch(v, event) ||
            touchListener?.onTouch(v, event) ?: false
        )
    }
}
