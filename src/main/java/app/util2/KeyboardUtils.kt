/*
 * Shows and hides the soft keyboard through InputMethodManager, either for an activity's currently
 * focused view or for a given view.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

public object KeyboardUtils {

    /**
     * Only an EditText has its focus cleared; other focused views just have the keyboard hidden
     * for their window. The callback runs 300 ms later through a Handler on the calling thread's
     * Looper, which gives the keyboard time to close. It runs at once when nothing has focus. The
     * Handler needs a Looper on the calling thread, such as the main thread.
     */
    fun hideKeyboard(
        activity: Activity,
        onKeyboardHide: (() -> Unit)? = null,
    ) {
        val view = activity.currentFocus
        if (view != null) {
            if (view is EditText) {
                view.clearFocus()
            }
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            onKeyboardHide?.apply {
                Handler().postDelayed(
                    {
                        this()
                    },
                    300
                )
            }
        } else {
            onKeyboardHide?.invoke()
        }
    }

    /** Focuses the view and opens the soft keyboard for it. */
    fun showKeyboard(view: View) {
        // Focus comes first so that the input method has this view as its target.
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Closes the soft keyboard opened for the view's window. */
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
