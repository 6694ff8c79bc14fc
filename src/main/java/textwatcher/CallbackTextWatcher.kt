/*
 * Adapts Android's TextWatcher to three function values so callers can pass lambdas instead of
 * subclassing. Each override forwards its arguments unchanged to the matching callback, and the
 * framework calls beforeTextChanged, onTextChanged and then afterTextChanged for each edit.
 */
package textwatcher

import android.text.Editable
import android.text.TextWatcher

class CallbackTextWatcher(
    private val afterCallback: (text: Editable?) -> Unit,
    private val beforeCallback: (text: CharSequence?, start: Int, count: Int, after: Int) -> Unit,
    private val onCallback: (text: CharSequence?, start: Int, before: Int, count: Int) -> Unit
): TextWatcher {

    override fun afterTextChanged(text: Editable?) {
        afterCallback.invoke(text)
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        beforeCallback.invoke(text, start, count, after)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        onCallback.invoke(text, start, before, count)
    }

}
