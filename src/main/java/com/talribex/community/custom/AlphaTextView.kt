/*
 * Wraps an inflated layout holding one text view in a LinearLayout and exposes its text, colour,
 * size and transparency as properties. The constructor inflates the binding and clips the root to
 * its outline. It then reads the AlphaTextView styled attributes and applies each one that is
 * present, either through the matching property or directly to the inner view. After construction
 * the properties read and write the inner view or the root directly and keep no state of their
 * own.
 */
package com.talribex.community.custom

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.compose.runtime.internal.StabilityInferred
import app.ui.effects.clipToOutline
import app.util2.ScreenUtils
import com.talribex.community.R
import com.talribex.community.databinding.AlphaTextViewBinding

@StabilityInferred(parameters = 0)
class AlphaTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before init because property initializers and init blocks run in source order, and
     * init writes through binding via the text, textColor and globalAlpha setters.
     */
    private val binding: AlphaTextViewBinding =
        AlphaTextViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.root.clipToOutline()

        val attrs: TypedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.AlphaTextView, defStyleAttr, 0)

        with(attrs) {
            if (hasValue(R.styleable.AlphaTextView_android_text)) {
                // Applied only when the attribute is present, so the layout's own text stays
                // otherwise; the template always hands the property a String.
                text = "${getString(R.styleable.AlphaTextView_android_text)}"
            }
            if (hasValue(R.styleable.AlphaTextView_android_textColor)) {
                textColor =
                    getInt(R.styleable.AlphaTextView_android_textColor, android.R.color.white)
            }
            if (hasValue(R.styleable.AlphaTextView_android_textSize)) {
                // The size is resolved to whole pixels with a 14dp fallback, then set in PX units
                // so it is not scaled a second time.
                binding.contentTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getDimensionPixelSize(
                        R.styleable.AlphaTextView_android_textSize,
                        ScreenUtils.dpToPx(14)
                    ).toFloat()
                )
            }
            if (hasValue(R.styleable.AlphaTextView_backgroundColor)) {
                binding.root.setBackgroundColor(
                    getInt(
                        R.styleable.AlphaTextView_backgroundColor,
                        R.color.domo_static_green
                    )
                )
            }
            if (hasValue(R.styleable.AlphaTextView_alpha)) {
                globalAlpha =
                    getFloat(
                        R.styleable.AlphaTextView_alpha,
                        1f
                    )
            }
        }

    }

    var text: CharSequence
        get() = binding.contentTextView.text
        set(value) {
            binding.contentTextView.text = value
        }
    var textColor: Int
        @ColorInt get() = binding.contentTextView.currentTextColor
        @ColorInt set(@ColorInt value) {
            binding.contentTextView.setTextColor(value)
        }
    var textSize: Float
        get() = binding.contentTextView.textSize
        set(value) {
            binding.contentTextView.textSize = value
        }
    /**
     * The setter writes the same alpha to both the root and the inner text view, while the getter
     * reports only the root's value.
     */
    var globalAlpha: Float
        get() = binding.root.alpha
        set(value) {
            binding.root.alpha = value
            binding.contentTextView.alpha = value
        }
}
