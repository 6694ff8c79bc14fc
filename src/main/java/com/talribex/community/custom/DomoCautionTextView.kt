/*
 * Shows a caution line of text led by a small dot, inflating its layout into a ConstraintLayout.
 * Every constructor ends in the three-argument one, which applies the optional text and
 * dot-visibility attributes and recycles the attribute array. It then clips the dot and gives it a
 * top margin that centres it on the first line of text.
 */
package com.talribex.community.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.effects.clipToOutline
import com.talribex.community.R
import com.talribex.community.databinding.DomoCautionTextViewBinding

@StabilityInferred(parameters = 0)
class DomoCautionTextView : ConstraintLayout {
    /**
     * Ready before the secondary constructor body runs, because property initializers run right
     * after the superclass constructor returns.
     */
    private val binding =
        DomoCautionTextViewBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DomoCautionTextView,
            0, 0
        ).apply {
            try {
                if (hasValue(R.styleable.DomoCautionTextView_android_text)) {
                    binding.contentTextView.text =
                        getString(R.styleable.DomoCautionTextView_android_text)
                }
                // The dot changes only when the attribute is set: true shows it, and false removes
                // it from layout with GONE.
                if (hasValue(R.styleable.DomoCautionTextView_pointVisibility)) {
                    getBoolean(R.styleable.DomoCautionTextView_pointVisibility, true).run {
                        if (this) {
                            binding.separationPointView.visibility = View.VISIBLE
                        }
                        else binding.separationPointView.visibility = View.GONE
                    }
                }
            } finally {
                recycle()
            }
        }

        binding.separationPointView.clipToOutline()
        val layout = binding.separationPointView.layoutParams as LayoutParams
        // This runs before any measure pass, so the dot height is read from its layout params.
        // For example, a lineHeight of 40 and a dot height of 8 give a top margin of 16.
        val margin = (binding.contentTextView.lineHeight - layout.height) / 2
        // Only the top margin is computed; the start margin is kept, and the end and bottom
        // margins are reset to zero. Assigning the params back is what applies the change to the
        // view.
        layout.setMargins(
            layout.marginStart,
            margin,
            0,
            0
        )
        binding.separationPointView.layoutParams = layout
    }

}
