package rx

import android.os.Handler
import android.os.Looper

/**
 * Runs [task] on the main thread every [intervalMs] once refreshed; refresh() runs it at once and
 * starts the interval again from there, stop() ends it until the next refresh().
 */
open class PeriodicTask(private val intervalMs: Long, private val task: () -> Unit) {
    private val handler = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            task()
            handler.postDelayed(this, intervalMs)
        }
    }

    fun refresh() {
        handler.removeCallbacks(tick)
        tick.run()
    }

    fun stop() {
        handler.removeCallbacks(tick)
    }
}
