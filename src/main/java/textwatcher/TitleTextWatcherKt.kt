/*
 * Registers a CallbackTextWatcher on the editText inside a PostTitleEditTextView, with no-op
 * defaults so callers pass only the phases they need.
 */
package textwatcher

import android.text.Editable
import android.text.TextWatcher

import com.talribex.community.createPost.PostTitleEditTextView

public fun PostTitleEditTextView.addTextChangedListener(
    beforeTextChanged: (text: CharSequence?, start: Int, count: Int, after: Int) -> Unit = {_, _, _, _ ->  },
    onTextChanged: (text: CharSequence?, start: Int, before: Int, count: Int) -> Unit = {_, _, _, _ ->  },
    afterTextChanged: (text: Editable?) -> Unit = {}
): TextWatcher {
    val textWatcher = CallbackTextWatcher(
        afterCallback = afterTextChanged,
        beforeCallback = beforeTextChanged,
        onCallback = onTextChanged
    )
    this.editText.addTextChangedListener(textWatcher)
    // Each call builds a new watcher, and returning it lets the caller remove that watcher later.
    return textWatcher
}
