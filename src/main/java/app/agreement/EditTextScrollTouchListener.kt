package app.agreement

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

/*
Keeps the parent from intercepting touches while the EditText can scroll its own content,
so the text stays scrollable inside a scrolling container.
*/
open class EditTextScrollTouchListener(val editText: EditText) : View.OnTouchListener {


    /**
     * The scroll range is the text layout's height minus the visible text area. For example, a
     * 500px layout in a 300px view with 20px top and bottom padding gives 500 - 260 = 240.
     */
    fun isScrollable(): Boolean {
        val scrollY = editText.scrollY
        val scrollRange = editText.layout.height - (editText.height - editText.compoundPaddingTop -
                editText.compoundPaddingBottom)
        return scrollRange != 0 && (scrollY > 0 || scrollY < scrollRange)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v.id == editText.id && isScrollable()) {
            // While this view can scroll, the parent is told not to steal the gesture. ACTION_UP
            // hands control back.
            v.parent.requestDisallowInterceptTouchEvent(true)
            if (event.action == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Returning false lets the EditText still handle the touch itself, for scrolling and
        // cursor placement.
        return false
    }

}
