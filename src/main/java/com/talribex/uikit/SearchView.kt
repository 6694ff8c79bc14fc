/*
 * Shows a one-line search field whose clear button appears only while there is text, and forwards
 * edits and the keyboard's search key to one OnQueryTextListener. Every text change goes through a
 * single TextWatcher, whether it comes from typing, the text setter or the clear button. That
 * watcher updates the clear button and then notifies the listener.
 */
package com.talribex.uikit

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView.OnQueryTextListener
import com.talribex.uikit.databinding.DimoSearchViewBinding

/**
 * The search field of the search pages: an edit text with a clear button. Text changes and the
 * keyboard's search action go to the OnQueryTextListener, as with the platform's SearchView.
 */
class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = DimoSearchViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Null until setOnQueryTextListener is called; edits made before then reach no one and are not
     * replayed.
     */
    private var queryTextListener: OnQueryTextListener? = null

    val editText: EditText
        get() = binding.editText

    /** The query as typed. Setting it moves the cursor to its end. */
    var text: String
        get() = binding.editText.text.toString()
        set(value) {
            binding.editText.setText(value)
            // setText leaves the cursor at the start, so it is moved to the end: for "cat" the
            // cursor goes to 3.
            binding.editText.setSelection(value.length)
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        binding.editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        binding.editText.isSingleLine = true
        // The button starts hidden to match the field's empty start; afterTextChanged keeps it in
        // step from then on.
        binding.closeButton.visibility = View.GONE
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val query = s?.toString().orEmpty()
                // Assigning text = "" here fires this watcher too, so clearing both hides the
                // button and sends onQueryTextChange("").
                binding.closeButton.visibility = if (query.isEmpty()) View.GONE else View.VISIBLE
                queryTextListener?.onQueryTextChange(query)
            }
        })
        binding.editText.setOnEditorActionListener { _, actionId, _ ->
            actionId == EditorInfo.IME_ACTION_SEARCH && queryTextListener?.onQueryTextSubmit(text) == true
        }
        binding.closeButton.setOnClickListener { text = "" }
    }

    fun setOnQueryTextListener(listener: OnQueryTextListener?) {
        queryTextListener = listener
    }
}
