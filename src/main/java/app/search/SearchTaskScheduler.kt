package app.search

import android.content.Context
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import java.util.Timer
import java.util.TimerTask

/**
 * Debounces searches on one daemon Timer. Each scheduleSearch call cancels the pending task before
 * scheduling a new one. cancelAll also cancels the Timer itself, after which any further schedule
 * throws IllegalStateException.
 */
open class SearchTaskScheduler {
    protected var pendingTask: TimerTask? = null
    private val timer = Timer(true)

    private fun clearPending() {
        pendingTask?.cancel()
        timer.purge()
    }

    fun cancelAll() {
        pendingTask?.cancel()
        timer.purge()
        timer.cancel()
    }

    fun hideKeyboard(context: Context, windowToken: IBinder) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Example: calls with "a" then "ab" within the delay run only the "ab" task. Empty text still
     * cancels the pending task and returns false. Tasks run on the timer thread.
     */
    fun scheduleSearch(text: String, delay: Long, taskMaker: (String) -> TimerTask): Boolean {
        clearPending()
        if (text.isEmpty()) return false
        val task = taskMaker(text)
        pendingTask = task
        timer.schedule(task, delay)
        return true
    }
}
