/*
 * Lets a TextView fire a clickable span only on a quick tap: a press and release over a link less
 * than 500 ms apart call its onClick. Down and up events over a link are consumed here, and every
 * other event goes to LinkMovementMethod.
 */
package app.posts

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class ClickLinkMovementMethod : LinkMovementMethod() {
    private var downTime = 0L

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        when (action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN -> {
                // The touch point becomes a text offset: padding is removed, scroll is added, and
                // then the layout maps the point to a line and a character offset.
                val x = event.x.toInt() - widget.totalPaddingLeft
                val y = event.y.toInt() - widget.totalPaddingTop

                val newX = x + widget.scrollX
                val newY = y + widget.scrollY

                val layout = widget.layout
                val line = layout.getLineForVertical(newY)
                val off = layout.getOffsetForHorizontal(line, newX.toFloat())

                val links = buffer.getSpans(off, off, ClickableSpan::class.java)
                if (links.isNotEmpty()) {
                    when (action) {
                        MotionEvent.ACTION_DOWN -> downTime = System.currentTimeMillis()
                        // Example: down at 1000 ms and up at 1400 ms calls onClick; up at 1600 ms
                        // is still consumed, but nothing fires.
                        MotionEvent.ACTION_UP -> if (System.currentTimeMillis() - downTime < CLICK_TIMEOUT_MS)
                            links[0].onClick(widget)
                    }
                    return true
                }
            }
        }

        return super.onTouchEvent(widget, buffer, event)
    }

    companion object {
        private const val CLICK_TIMEOUT_MS = 500L

        /**
         * Created on the first read of INSTANCE and reused afterwards, so every TextView using it
         * shares one downTime.
         */
        private var instance: ClickLinkMovementMethod? = null

        val INSTANCE: ClickLinkMovementMethod?
            get() {
                if (instance == null) {
                    instance = ClickLinkMovementMethod()
                }
                return instance
            }

    }
}
