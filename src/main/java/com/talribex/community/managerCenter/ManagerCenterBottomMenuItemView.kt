/*
 * Draws one icon-and-label item of the bottom menu. Construction reads text, text color and icon
 * from XML attributes, and afterwards getters and setters change them. isSelectedAll switches the
 * icon between the selected and unselected drawables. That switch replaces any icon that came from
 * XML or from setIcon.
 */
package com.talribex.community.managerCenter

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.talribex.community.R
import com.talribex.community.databinding.ManagerCenterBottomMenuItemViewBinding

class ManagerCenterBottomMenuItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {
        private val binding =
            ManagerCenterBottomMenuItemViewBinding.inflate(LayoutInflater.from(context), this)

        /**
         * Because repeated values are skipped and the field starts at false, setting false first
         * leaves the XML icon alone; only a change to true, and later back to false, replaces it.
         * For example, false to true shows the selected icon, and true to false then shows the
         * unselected one.
         */
        var isSelectedAll = false
            set(value) {
                if (field == value) {
                    return
                }
                field = value
                binding.iconImageView.setImageDrawable(ContextCompat.getDrawable(context,
                    if (field) {
                        R.drawable.domo_selected_icon_28
                    } else {
                        R.drawable.domo_unselected_icon_28
                    }))
            }

        init {
            // The layout becomes a RelativeLayout here, and this gravity centers its children
            // inside it.
            gravity = Gravity.CENTER
            // Resolves attributes only from the XML attrs and the theme: both default-style
            // arguments are 0, so the constructor's defStyleAttr is not used.
            val typedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.ManagerCenterBottomMenuItemView,
                0,
                0
            )
            // Each attribute is applied only if it is present, so a missing one keeps the inflated
            // layout's default. recycle runs in finally, so the TypedArray is released even if a
            // read throws.
            try {
                if (typedArray.hasValue(R.styleable.ManagerCenterBottomMenuItemView_android_text)) {
                    binding.textView.text =
                        typedArray.getString(R.styleable.ManagerCenterBottomMenuItemView_android_text)
                }
                if (typedArray.hasValue(R.styleable.ManagerCenterBottomMenuItemView_android_textColor)) {
                    binding.textView.setTextColor(
                        typedArray.getColor(
                            R.styleable.ManagerCenterBottomMenuItemView_android_textColor,
                            ContextCompat.getColor(context, R.color.domo_gunmetal_and_white_text_color)
                        )
                    )
                }
                if (typedArray.hasValue(R.styleable.ManagerCenterBottomMenuItemView_android_icon)) {
                    binding.iconImageView.setImageDrawable(typedArray.getDrawable(R.styleable.ManagerCenterBottomMenuItemView_android_icon))
                }
            } finally {
                typedArray.recycle()
            }
        }

        /**
         * Returns the color the label is currently drawn in for its present state.
         */
        @get:ColorInt
        val textColor: Int
            get() = binding.textView.currentTextColor

        val icon: Drawable?
            get() = binding.iconImageView.drawable

        /**
         * This does not change isSelectedAll. If that property is later set to the value it
         * already holds, it returns early and keeps this icon.
         */
        fun setIcon(icon: Drawable?) {
            binding.iconImageView.setImageDrawable(icon)
        }

        fun setTextColor(@ColorInt textColor: Int) {
            binding.textView.setTextColor(textColor)
        }
    }
