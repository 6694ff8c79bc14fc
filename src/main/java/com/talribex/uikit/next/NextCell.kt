/*
 * A settings-style row view that inflates its own layout of a title, detail text, icon, lock
 * image, arrow, dot and separator, and exposes each part as a property that writes straight
 * through to the bound child views. Most XML attributes are applied once in init through these
 * same properties, so XML and code share rules such as hiding empty detail text. The Boolean flags
 * are not stored separately: each one reads back its child view's current visibility. refreshTheme
 * restyles the title, separator and arrow from resource IDs at any later time.
 */
package com.talribex.uikit.next

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.permission.dpToPx
import com.talribex.uikit.R
import com.talribex.uikit.databinding.DimoNextCellBinding

open class NextCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot set, so the layout's children are added directly to this
     * RelativeLayout; JvmField exposes it as a plain field to Java callers.
     */
    @JvmField
    val binding = DimoNextCellBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Without attributes, as when the cell is built in code, nothing in this block runs and
        // the cell keeps the visibilities and sizes from its layout file.
        if (attrs != null) {
            context.theme.obtainStyledAttributes(attrs, R.styleable.NextCell, defStyleAttr, 0)
                .apply {
                    if (hasValue(R.styleable.NextCell_android_text)) {
                        text = getString(R.styleable.NextCell_android_text)
                    }

                    if (hasValue(R.styleable.NextCell_android_textColor)) {
                        binding.textView.setTextColor(
                            getInt(
                                R.styleable.NextCell_android_textColor,
                                R.color.dimo_gunmetal
                            )
                        )
                    }

                    if (hasValue(R.styleable.NextCell_detailText)) {
                        detailText = getString(R.styleable.NextCell_detailText)
                    }

                    // The size is read as whole pixels and set with COMPLEX_UNIT_PX, so a value
                    // given as 16sp is converted to pixels once here and not scaled again by the
                    // TextView.
                    if (hasValue(R.styleable.NextCell_android_textSize)) {
                        binding.textView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            getDimensionPixelSize(R.styleable.NextCell_android_textSize, 0)
                                .toFloat()
                        )
                    }

                    if (hasValue(R.styleable.NextCell_detailTextSize)) {
                        binding.detailTextView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            getDimensionPixelSize(R.styleable.NextCell_detailTextSize, 0).toFloat()
                        )
                    }

                    if (hasValue(R.styleable.NextCell_android_icon)) {
                        icon = getDrawable(R.styleable.NextCell_android_icon)
                    }

                    // The style flag is applied on top of the current typeface, so bold or italic
                    // keeps the font family already set.
                    if (hasValue(R.styleable.NextCell_android_textStyle)) {
                        binding.textView.setTypeface(
                            binding.textView.typeface,
                            getInt(R.styleable.NextCell_android_textStyle, Typeface.NORMAL)
                        )
                    }

                    // The attribute is read as a color resource ID and resolved through
                    // ContextCompat, using dimo_greyish when no resource ID can be read from it.
                    if (hasValue(R.styleable.NextCell_detailTextColor)) {
                        binding.detailTextView.setTextColor(
                            ContextCompat.getColor(
                                context,
                                getResourceId(
                                    R.styleable.NextCell_detailTextColor,
                                    R.color.dimo_greyish
                                )
                            )
                        )
                    }

                    // Unlike the attributes above, these are applied whether or not XML sets them,
                    // so an XML cell without them gets a 36dp icon, no lock, and a visible arrow,
                    // separator and icon.
                    iconSize = getDimensionPixelSize(
                        R.styleable.NextCell_iconSize,
                        dpToPx(36).toInt()
                    )

                    isLocked = getBoolean(
                        R.styleable.NextCell_isLocked,
                        false
                    )

                    isShowArrow = getBoolean(
                        R.styleable.NextCell_isShowArrow,
                        true
                    )

                    isShowSeparator = getBoolean(
                        R.styleable.NextCell_isShowSeparator,
                        true
                    )

                    isShowIcon = getBoolean(
                        R.styleable.NextCell_isShowIcon,
                        true
                    )
                }
        }
    }

    /**
     * Each argument is a resource ID resolved against the view's context; calling with no
     * arguments applies the library's default title color, separator color and arrow drawable.
     */
    fun refreshTheme(
        @ColorRes textColor: Int = R.color.dimo_gunmetal,
        @ColorRes separatorColor: Int = R.color.dimo_white_two,
        @DrawableRes arrowDrawable: Int = R.drawable.dimo_next_cell_round_arrow
    ) {
        binding.textView.setTextColor(
            ContextCompat.getColor(context, textColor)
        )
        binding.separatorView.setBackgroundColor(
            ContextCompat.getColor(context, separatorColor)
        )
        binding.arrowView.setImageDrawable(
            ContextCompat.getDrawable(context, arrowDrawable)
        )
    }

    /**
     * The getter converts whatever is displayed to a String, so after null is set it returns an
     * empty string rather than null.
     */
    var text: String?
        get() = binding.textView.text.toString()
        set(value) {
            binding.textView.text = value
        }

    var detailText: String?
        get() = binding.detailTextView.text.toString()
        /**
         * Renaming the JVM setter avoids a clash with the explicit setDetailText function below,
         * which would otherwise have the same JVM signature.
         */
        @JvmName("assignDetailText")
        set(value) {
            binding.detailTextView.text = value
            // Null and empty both hide the view, so setting "" collapses the detail line instead
            // of leaving a blank one.
            binding.detailTextView.isVisible = !value.isNullOrEmpty()
        }

    /** The detail text under the setter name most callers use. */
    fun setDetailText(value: String?) {
        detailText = value
    }

    val detailTextView: TextView
        get() = binding.detailTextView

    var icon: Drawable?
        get() = binding.iconImageView.drawable
        set(value) {
            binding.iconImageView.setImageDrawable(value)
        }

    /**
     * The getter reports the laid-out width, which keeps its old value until the next layout pass
     * after a new size is set.
     */
    var iconSize: Int
        get() = binding.iconImageView.width
        set(value) {
            binding.iconImageView.layoutParams.apply {
                width = value
                height = value
                // Assigning the changed params back is what makes the view request a new layout;
                // changing width and height on the object alone does not.
                binding.iconImageView.layoutParams = this
            }
        }

    fun setDetailTextColor(@ColorInt color: Int) {
        binding.detailTextView.setTextColor(color)
    }

    fun setLockImageDrawable(icon: Drawable?) {
        binding.lockImageView.setImageDrawable(icon)
    }

    var isShowArrow: Boolean
        get() = binding.arrowView.isVisible
        set(value) {
            binding.arrowView.isVisible = value
        }

    var isShowDot: Boolean
        get() = binding.dotView.isVisible
        set(value) {
            binding.dotView.isVisible = value
        }

    var isShowIcon: Boolean
        get() = binding.iconImageView.isVisible
        set(value) {
            binding.iconImageView.isVisible = value
        }

    var isLocked: Boolean
        get() = binding.lockImageView.isVisible
        set(value) {
            binding.lockImageView.isVisible = value
        }

    var isShowSeparator: Boolean
        get() = binding.separatorView.isVisible
        set(value) {
            binding.separatorView.isVisible = value
        }

    var textTypeface: Typeface
        get() = binding.textView.typeface
        set(value) {
            binding.textView.setTypeface(value)
        }
}
