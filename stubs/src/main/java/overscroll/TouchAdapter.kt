// Stand-in for the overscroll bounce decor: attached when made, a vertical drag past the top (or bottom)
// of the adapted view moves the view with resistance, reports the offset to the offset listener,
// and bounces back when the finger is lifted.
package overscroll

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import overscrolladapter.ViewAdapter

interface OverScrollDecor {
    val view: View
    fun attach()
    fun detach()
}

open class TouchAdapter(private val adapter: ViewAdapter) : OverScrollDecor, View.OnTouchListener {

    fun interface OffsetListener {
        fun onOffsetUpdated(decor: OverScrollDecor, state: Int, offset: Float)
    }

    override val view: View get() = adapter.view
    private var offsetListener: OffsetListener? = null
    private var startY = Float.NaN
    private var state = STATE_IDLE
    private var bounce: ValueAnimator? = null

    // Like the library's decors, it attaches when it is made.
    init {
        attach()
    }

    fun setOffsetListener(listener: OffsetListener?) {
        offsetListener = listener
    }

    override fun attach() {
        view.overScrollMode = View.OVER_SCROLL_NEVER
        view.setOnTouchListener(this)
    }

    /**
     * Unlike the library's decor, which on detach sets the view's over-scroll mode back to
     * OVER_SCROLL_ALWAYS and does not animate, this stub leaves the mode at OVER_SCROLL_NEVER and
     * bounces the view back through release().
     */
    override fun detach() {
        view.setOnTouchListener(null)
        release()
    }

    /** Ends a drag in progress and bounces the view back to rest. */
    open fun release() {
        startY = Float.NaN
        val from = view.translationY
        if (from == 0f) {
            setOffset(STATE_IDLE, 0f)
            return
        }
        bounce?.cancel()
        bounce = ValueAnimator.ofFloat(from, 0f).apply {
            duration = 200
            addUpdateListener {
                val value = it.animatedValue as Float
                setOffset(if (value == 0f) STATE_IDLE else STATE_BOUNCE_BACK, value)
            }
            start()
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        event ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                if (startY.isNaN()) {
                    startY = event.rawY
                    return false
                }
                val dy = event.rawY - startY
                val pulling = (dy > 0 && adapter.isInAbsoluteStart) || (dy < 0 && adapter.isInAbsoluteEnd)
                if (!pulling) {
                    if (state != STATE_IDLE) setOffset(STATE_IDLE, 0f)
                    startY = event.rawY
                    return false
                }
                bounce?.cancel()
                setOffset(if (dy > 0) STATE_DRAG_START_SIDE else STATE_DRAG_END_SIDE, dy * DRAG_RESISTANCE)
                return true
            }
            MotionEvent.ACTION_DOWN -> startY = event.rawY
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val wasDragging = state == STATE_DRAG_START_SIDE || state == STATE_DRAG_END_SIDE
                release()
                return wasDragging
            }
        }
        return false
    }

    private fun setOffset(newState: Int, offset: Float) {
        state = newState
        view.translationY = offset
        offsetListener?.onOffsetUpdated(this, newState, offset)
    }

    companion object {
        const val STATE_IDLE = 0
        const val STATE_DRAG_START_SIDE = 1
        const val STATE_DRAG_END_SIDE = 2
        const val STATE_BOUNCE_BACK = 3
        private const val DRAG_RESISTANCE = 0.5f
    }
}
