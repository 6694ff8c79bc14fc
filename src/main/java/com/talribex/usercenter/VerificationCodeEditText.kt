/*
 * Single-cell code field that moves a bare cursor to the end of its text. By wrapping the input
 * connection, it reports a delete key pressed while the field is empty through onDeletePrevious,
 * so a container can act on an earlier cell.
 */
package com.talribex.usercenter

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText

/**
 * 优化 EditText
 */
class VerificationCodeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    var onDeletePrevious: ((VerificationCodeEditText) -> Unit)? = null

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        return DeleteAwareInputConnection(super.onCreateInputConnection(outAttrs), true)
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        val textLength = text?.length ?: return
        // A selection range is left alone, but a bare cursor not at the end is moved there. For
        // example, text 7 with the cursor at 0 moves the cursor to 1.
        if (selStart == selEnd && selStart != textLength) {
            // Place the cursor at the end of the text
            setSelection(textLength)
        }
    }

    inner class DeleteAwareInputConnection(
        target: InputConnection?,
        mutable: Boolean
    ) : InputConnectionWrapper(target, mutable) {

        override fun sendKeyEvent(event: KeyEvent?): Boolean {
            if (event != null && event.action == KeyEvent.ACTION_DOWN &&
                event.keyCode == KeyEvent.KEYCODE_DEL
            ) {
                // Null text counts as empty. The callback runs before the key event is passed on,
                // and in a field with text the delete works as usual.
                if (text?.isEmpty() != false) {
                    onDeletePrevious?.invoke(this@VerificationCodeEditText)
                }
            }
            return super.sendKeyEvent(event)
        }
    }
}
