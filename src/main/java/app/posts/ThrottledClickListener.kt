/*
 * Sorts clicks into single or double by timing: a click arriving within 250 ms of the previous one
 * on the same listener counts as a double.
 */
package app.posts

import android.os.SystemClock
import android.view.View

/**
 * 点击事件防抖抽象类
 */
abstract class ThrottledClickListener : View.OnClickListener {
    private val debounceIntervalMs: Long = CLICK_INTERVAL_MS
    private var lastClickTime: Long = 0L

    override fun onClick(view: View?) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceIntervalMs) {
            onDoubleClick(view)
        } else {
            onSingleClick(view)
        }
        // Updated after both branches, so a rapid third click is also a double; the initial zero
        // makes the first click single once uptime exceeds 250 ms.
        lastClickTime = SystemClock.elapsedRealtime()
    }

    /**
     * 单击操作
     */
    abstract fun onSingleClick(view: View?)

    /**
     * 双击操作
     */
    abstract fun onDoubleClick(view: View?)

    companion object {
        const val CLICK_INTERVAL_MS = 250L
    }
}
