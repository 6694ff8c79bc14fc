/*
 * Keeps link taps working in a TextView while passing taps that miss every link on to the parent
 * view as a click.
 */
package app.posts

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView

class ParentClickLinkMovementMethod : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val result = super.onTouchEvent(widget, buffer, event)
        // Acts only on finger lift and only when the superclass handled nothing; a ViewGroup
        // parent's performClick result then becomes the return value.
        if (!result && event.action == MotionEvent.ACTION_UP) {
            // 如果没有点击到超链接，则执行父控件的 performClick()
            val parent = widget.parent
            if (parent is ViewGroup) {
                return parent.performClick()
            }
        }
        return result
    }

    companion object {
        private var instance: ParentClickLinkMovementMethod? = null

        /**
         * Creates the shared instance on first call and returns that same object afterwards, so
         * the result is non-null despite the nullable type.
         */
        fun getInstance(): ParentClickLinkMovementMethod? {
            if (instance == null) {
                instance = ParentClickLinkMovementMethod()
            }
            return instance
        }
    }
}
