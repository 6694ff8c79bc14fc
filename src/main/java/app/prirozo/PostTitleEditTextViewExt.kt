/*
 * Attaches a TitleTextWatcher to the view's inner editText, with each callback defaulting to a
 * no-op so callers pass only the ones they need. The returned watcher can later be removed from
 * that editText.
 */
package app.prirozo

import android.text.Editable
import android.text.TextWatcher
import com.talribex.community.createPost.PostTitleEditTextView

fun PostTitleEditTextView.addTitleTextWatcher(
    beforeTextChanged: (CharSequence?, Int, Int, Int) -> Unit = IgnoreBeforeTextChanged,
    onTextChanged: (CharSequence?, Int, Int, Int) -> Unit = IgnoreOnTextChanged,
    afterTextChanged: (Editable?) -> Unit = IgnoreAfterTextChanged
): TextWatcher {
    // The constructor takes its arguments in after, before, on order.
    val textWatcher = TitleTextWatcher(afterTextChanged, beforeTextChanged, onTextChanged)
    this.editText.addTextChangedListener(textWatcher)
    return textWatcher
}
