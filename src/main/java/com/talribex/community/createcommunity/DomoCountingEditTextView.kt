/*
 * Hosts an EditText with a remaining-count label beneath it: styled attributes seed the field, and
 * each text change recomputes the label. The count is either the plain character count or the
 * weighted length from weightedLength(), rounded up. The label stays blank until a caller sets
 * maxLength. Changing maxLength or countingMode refreshes the label immediately, so callers may
 * set them in any order.
 */
package com.talribex.community.createcommunity

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.domo.image.weightedLength
import com.talribex.community.R
import com.talribex.community.databinding.DomoCountingEditTextViewBinding
import kotlin.math.ceil

class DomoCountingEditTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    enum class CountingMode {
        DOMO_BYTES_LENGTH,
        TEXT_LENGTH,
    }

    /**
     * Inflated into this layout as the first property, so the setters and init below can touch the
     * views.
     */
    private val binding = DomoCountingEditTextViewBinding.inflate(LayoutInflater.from(context), this)

    var maxLength: Int? = null
        set(value) {
            // Skips the refresh when the value is unchanged.
            if (field == value) return
            field = value
            refreshRemainingTextView()
        }

    var countingMode = CountingMode.TEXT_LENGTH
        set(value) {
            if (field == value) return
            field = value
            refreshRemainingTextView()
        }

    /**
     * Attributes are read from the DomoEditTextView styleable, not a styleable of this class.
     */
    init {
        binding.editText.apply {
            setOnTouchListener(EditTextTouchListener(this))
        }
        context.theme.obtainStyledAttributes(attrs, R.styleable.DomoEditTextView, 0, 0).apply {
            try {
                if (hasValue(R.styleable.DomoEditTextView_android_hint)) {
                    binding.editText.hint = getString(R.styleable.DomoEditTextView_android_hint)
                }
                if (hasValue(R.styleable.DomoEditTextView_android_text)) {
                    binding.editText.setText(getString(R.styleable.DomoEditTextView_android_text))
                }
                if (hasValue(R.styleable.DomoEditTextView_android_textSize)) {
                    // The size comes back in pixels, so it is applied with COMPLEX_UNIT_PX to
                    // avoid scaling it a second time.
                    binding.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPixelSize(R.styleable.DomoEditTextView_android_textSize, 0).toFloat())
                }
                if (hasValue(R.styleable.DomoEditTextView_android_textColor)) {
                    // textColor has no backing field, so assigning it here, before its
                    // declaration, only forwards to the inner EditText.
                    textColor = getColor(R.styleable.DomoEditTextView_android_textColor, Color.BLACK)
                }
            } finally {
                // Recycled in finally so the TypedArray is released even if a read throws.
                recycle()
            }
        }

        // Added after the attribute text is set, so that initial setText does not trigger a
        // refresh; maxLength is still null at that point anyway.
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                refreshRemainingTextView()
            }
        })
    }

    private fun refreshRemainingTextView() {
        // A null limit falls through to the run block, which blanks the label.
        maxLength?.let { limit ->
            val length = when (countingMode) {
                // Weighted length is rounded up, so 12.5 counts as 13.
                CountingMode.DOMO_BYTES_LENGTH -> ceil(binding.editText.text.toString().weightedLength()).toInt()
                CountingMode.TEXT_LENGTH -> binding.editText.text.length
            }
            // Empty text shows no count rather than the full limit.
            if (length == 0) {
                binding.remainingCountTextView.text = ""
                return
            }

            // With limit 100, length 40 gives "60" in the fixed color; length 103 gives "-3" in
            // dimo_static_salmon. Exactly reaching the limit (0) still uses the fixed color.
            val remainCount = limit - length
            binding.remainingCountTextView.text = "$remainCount"
            if (remainCount >= 0) {
                binding.remainingCountTextView.setTextColor(Color.parseColor("#5F96C8"))
            } else {
                binding.remainingCountTextView.setTextColor(ContextCompat.getColor(context, com.talribex.uikit.R.color.dimo_static_salmon))
            }
        } ?: run {
            binding.remainingCountTextView.text = ""
        }
    }

    /**
     * Exposes the inner field so callers can add their own watchers, as the description editor
     * does.
     */
    val editText: EditText
        get() = binding.editText

    var text: CharSequence
        get() = binding.editText.text
        set(value) {
            binding.editText.setText(value)
        }

    @get:ColorInt
    @setparam:ColorInt
    var textColor: Int
        get() = binding.editText.currentTextColor
        set(value) {
            binding.editText.setTextColor(value)
        }
}
