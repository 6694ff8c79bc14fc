/*
 * Runs a once-per-second countdown on the main looper toward a stored end date and sends each
 * remaining-time string as a local broadcast with ACTION_COUNTDOWN_CHANGE. start stores the date
 * and a fresh Handler, then scheduleTick posts tickRunnable; each tick broadcasts the formatted
 * remaining time and schedules the next one. Once the end date has passed, scheduleTick broadcasts
 * a null text and stops posting, and cancel does the same early. handler and endDate are shared
 * singleton state, so callers should use it from the main thread.
 */
package app.domo.image

import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.talribex.community.DimoCommunity
import com.talribex.community.TimeFormatter

import java.util.Date

object CountdownTimer {
    const val ONE_SECOND_MILLIS = 1000L
    const val EXTRA_TIMER_TEXT = "result_timer_text"
    const val ACTION_COUNTDOWN_CHANGE = "cool.domo.limit.activity.time.countdown.change"

    private var handler: Handler? = null
    private var endDate: Date? = null
    private val tickRunnable = Runnable { tick() }

    private fun tick() {
        // A null endDate falls back to now, so the formatted difference is 0 ms.
        broadcastText(TimeFormatter.formatElapsed((endDate ?: Date()).time - Date().time))
        scheduleTick()
    }

    fun cancel() {
        if (isRunning()) {
            endDate = null
            handler?.removeCallbacks(tickRunnable)
            broadcastText(null)
            handler = null
        }
    }

    fun start(endDate: Date) {
        // Removing the pending tick from the previous handler keeps a restart from running two
        // tick chains at once.
        handler?.removeCallbacks(tickRunnable)
        handler = Handler(Looper.getMainLooper())
        this.endDate = endDate
        scheduleTick()
    }

    /**
     * The first tick comes one second after start, so nothing is broadcast immediately.
     */
    fun scheduleTick() {
        if (!isRunning()) {
            broadcastText(null)
            return
        }
        handler?.postDelayed(tickRunnable, ONE_SECOND_MILLIS)
    }

    private fun broadcastText(text: String?) {
        val broadcastManager = LocalBroadcastManager.getInstance(DimoCommunity.shared.context)
        val messageintent =
            Intent().apply {
                putExtra(EXTRA_TIMER_TEXT, text)
                action = ACTION_COUNTDOWN_CHANGE
            }
        broadcastManager.sendBroadcast(messageintent)
    }

    fun isRunning(): Boolean {
        // True only while endDate lies in the future; with a null endDate both sides read the
        // current time, so the result is false.
        return (endDate ?: Date()).time > Date().time
    }
}
