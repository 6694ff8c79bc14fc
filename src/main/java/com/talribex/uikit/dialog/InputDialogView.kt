package com.talribex.uikit.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.util2.KeyboardUtils
import com.talribex.uikit.databinding.DimoInputDialogBinding

/**
 * The content of a dialog that asks for one line of text: a title, the text field and a cancel
 * and a confirm button, which the caller labels and wires.
 */
class InputDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private val binding: DimoInputDialogBinding

    init {
        orientation = VERTICAL
        binding = DimoInputDialogBinding.inflate(LayoutInflater.from(context), this)
    }

    val editText: EditText get() = binding.editText
    val confirmButton: TextView get() = binding.confirmButton
    val cancelButton: TextView get() = binding.cancelButton

    fun setTitle(title: CharSequence?) {
        binding.titleTextView.text = title
    }

    /** Puts the cursor at the end of the text and opens the keyboard on it. */
    fun requestFocusAndShowKeyboard() {
        editText.setSelection(editText.text.length)
        KeyboardUtils.showKeyboard(editText)
    }

    fun closeKeyboard() {
        editText.clearFocus()
        KeyboardUtils.hideKeyboard(editText)
    }
}
