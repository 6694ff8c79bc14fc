/*
 * Shows a minutes-and-seconds countdown across four single-digit text views, then runs a close
 * callback when it runs out. setData stores the starting seconds, and attaching the view starts a
 * main-thread tick that subtracts one each second. Each change of the count redraws the digits
 * through the property setter. Detaching cancels the pending tick.
 */
package cool.domo.community.android.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import cool.domo.community.android.databinding.DomoTimeCountdownViewBinding

class DomoTimeCountdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = DomoTimeCountdownViewBinding.inflate(LayoutInflater.from(context), this, true)

    // Remaining seconds; the digits are redrawn only when the value changes
    private var limitDuration: Int? = null
        set(value) {
            if (field == value) return
            field = value
            updateView()
        }

    private var onCountdownClose: () -> Unit = {}

    private val timerHandler = Handler(Looper.getMainLooper())
    /**
     * Each tick decrements first, then resetTimer decides whether to post again, so the count
     * shows 00:00 at 0 and a second later reaches -1, which fires the close callback.
     */
    private var timerRunnable: Runnable = Runnable {
        limitDuration = limitDuration?.minus(1)
        resetTimer()
    }

    fun setData(limitDuration: Int?, onCountdownClose: (() -> Unit)) {
        this.limitDuration = limitDuration
        this.onCountdownClose = onCountdownClose
    }

    private fun updateView() {
        // Null or negative keeps the digits already shown, so 00:00 stays on screen after the
        // count reaches -1.
        if ((limitDuration ?: -1) < 0) return
        val minutes = StringBuilder()
        val seconds = StringBuilder()

        var remainingSeconds = limitDuration!!
        var minute = remainingSeconds / 60

        var second = remainingSeconds % 60

        minutes.append(minute)
        seconds.append(second)

        // Pads each part to two digits: 125 seconds gives minute 2 and second 5, drawn as 0,2 and
        // 0,5.
        if (minute < 10) {
            minutes.insert(0, "0")
        }
        if (second < 10) {
            seconds.insert(0, "0")
        }

        binding.timeText0.text = "${minutes.getOrNull(0)}"
        binding.timeText1.text = "${minutes.getOrNull(1)}"
        binding.timeText2.text = "${seconds.getOrNull(0)}"
        binding.timeText3.text = "${seconds.getOrNull(1)}"
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // With no duration, no tick is posted and the close callback is never reached.
        if (limitDuration != null) {
            resetTimer()
        }
    }

    private fun resetTimer() {
        if ((limitDuration ?: -1) < 0) {
            onCountdownClose()
            return
        }

        timerHandler.postDelayed(timerRunnable, TIMER_DURATION)
    }

    private fun stopTimer() {
        timerHandler.removeCallbacks(timerRunnable)
    }

    override fun onDetachedFromWindow() {
        // Detaching pauses the countdown, and reattaching resumes it from the stored value.
        stopTimer()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val TIMER_DURATION = 1_000L
    }
}
