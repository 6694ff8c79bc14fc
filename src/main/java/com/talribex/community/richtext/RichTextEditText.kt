/*
 * EditText that forwards each selection change to one SelectionChangeListener. Setting a new
 * listener replaces the previous one.
 */
package com.talribex.community.richtext

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.talribex.community.R

class RichTextEditText
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.editTextStyle,
    ) : AppCompatEditText(context, attrs, defStyleAttr) {
        interface SelectionChangeListener {
            fun onSelectionChange(
                selStart: Int,
                selEnd: Int,
            )
        }

        private var selectionChangeListener: SelectionChangeListener? = null

        override fun onSelectionChanged(
            selStart: Int,
            selEnd: Int,
        ) {
            super.onSelectionChanged(selStart, selEnd)
            // The listener runs after the superclass has handled the change and gets the same
            // start and end offsets.
            selectionChangeListener?.onSelectionChange(selStart, selEnd)
        }

        fun setOnSelectionChangeListener(listener: SelectionChangeListener) {
            selectionChangeListener = listener
        }
    }
