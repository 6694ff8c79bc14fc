/*
 * Shows a title text field with a counter of how many weighted characters remain before maxLength.
 * XML attributes set single-line mode, hint, text size and typeface once at construction. A
 * TextWatcher recomputes the counter after every edit, and setting maxLength recomputes it too, so
 * the counter stays current whichever comes first. With no limit set the counter stays empty.
 */
package com.talribex.community.createPost

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.talribex.community.R
import com.talribex.community.databinding.PostTitleEditTextViewBinding
import kotlin.math.ceil
import app.domo.image.weightedLength

class PostTitleEditTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent, so the layout's views are attached here at construction;
     * it is public so callers can reach the inner views.
     */
    @Suppress("WeakerAccess")
    val binding: PostTitleEditTextViewBinding =
        PostTitleEditTextViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Null means no limit and blanks the counter; setting the same limit again skips the recount.
     */
    var maxLength: Int? = null
        set(value) {
            if (field == value) return
            field = value
            updateRemainingCount()
        }

    var singleLine: Boolean = false
        /**
         * A false value only records the flag, and the EditText keeps its own settings. Clearing
         * minimumHeight stops a single line from being held at a taller minimum.
         */
        private set(value) {
            field = value
            if (value) binding.editText.apply {
                minimumHeight = 0
                setSingleLine(true)
            }
        }

    val editText: EditText
        get() = binding.editText

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // no-op
            }

            // Runs once the text has changed, so the count reads the new text.
            override fun afterTextChanged(s: Editable?) {
                onTextEdited()
            }
        })

        // Each attribute is applied only when the XML sets it, so the inflated EditText keeps its
        // own defaults for the rest.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.PostTitleEditTextView,
            0,
            0
        ).apply {
            try {
                if (hasValue(R.styleable.PostTitleEditTextView_android_singleLine)) {
                    singleLine =
                        getBoolean(R.styleable.PostTitleEditTextView_android_singleLine, false)
                }
                if (hasValue(R.styleable.PostTitleEditTextView_android_hint)) {
                    binding.editText.hint =
                        getString(R.styleable.PostTitleEditTextView_android_hint)
                }
                if (hasValue(R.styleable.PostTitleEditTextView_android_textSize)) {
                    // The dimension is already converted to pixels, so it is applied in px units
                    // so it is not scaled twice.
                    binding.editText.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        getDimensionPixelSize(
                            R.styleable.PostTitleEditTextView_android_textSize,
                            17
                        ).toFloat()
                    )
                }
                val typeface = R.styleable.PostTitleEditTextView_typeface
                if (hasValue(typeface)) {
                    // 0 picks the plain default typeface; 1 and any other value pick bold.
                    when (getInt(typeface, 1)) {
                        0 -> {
                            binding.editText.typeface = Typeface.DEFAULT
                        }
                        1 -> {
                            binding.editText.typeface = Typeface.DEFAULT_BOLD
                        }
                        else -> {
                            binding.editText.typeface = Typeface.DEFAULT_BOLD
                        }
                    }
                }
            } finally {
                // Recycled in finally so the TypedArray is released even if reading an attribute
                // throws.
                recycle()
            }
        }
    }

    private fun onTextEdited() {
        updateRemainingCount()
    }

    private fun updateRemainingCount() {
        val max = this.maxLength
        if (max != null) {
            // Rounded up so a fractional weighted length counts as a whole character; for example,
            // 12.5 becomes 13.
            val length =
                ceil(binding.editText.text.toString().weightedLength()).toInt()
            // Empty text blanks the counter instead of showing the full limit.
            if (length == 0) {
                binding.remainingCountTextView.text = ""
            } else {
                // For example, a limit of 30 with a length of 13 shows 17 in the fixed color,
                // while a length of 33 shows -3 in the resource color.
                val remaining = max - length
                binding.remainingCountTextView.text = remaining.toString()
                if (remaining >= 0) {
                    binding.remainingCountTextView.setTextColor(Color.parseColor("#5F96C8"))
                } else {
                    binding.remainingCountTextView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            com.talribex.uikit.R.color.dimo_static_salmon
                        )
                    )
                }
            }
        } else {
            binding.remainingCountTextView.text = ""
        }
    }
}
