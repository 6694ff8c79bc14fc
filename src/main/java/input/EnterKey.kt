package input

import android.view.View
import app.util2.KeyboardUtils

/** Enter ends input in a one-line text field: the keyboard goes down. */
fun onEnterKey(view: View) = KeyboardUtils.hideKeyboard(view)
