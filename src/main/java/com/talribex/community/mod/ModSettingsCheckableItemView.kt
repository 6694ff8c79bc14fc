/*
 * Shows a settings row with a title, an optional subtitle and a check-mark image whose visibility
 * is the checked state. The constructor inflates the row's layout into this ConstraintLayout. It
 * then applies the title, subtitle and checked values from XML attributes, read through the
 * ModSettingsSwitchItemView styleable. isChecked and toggle read and write that visibility, so no
 * separate flag can disagree with what is shown.
 */
package com.talribex.community.mod

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.talribex.community.R
import com.talribex.community.databinding.ModSettingsCheckableItemBinding

@StabilityInferred(parameters = 0)
class ModSettingsCheckableItemView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : ConstraintLayout(context, attrs, defStyleAttr) {
        // Passing this as the parent puts the inflated views directly inside this view.
        private val binding = ModSettingsCheckableItemBinding.inflate(LayoutInflater.from(context), this)

        var isChecked: Boolean
            get() = binding.checkedImageView.visibility == VISIBLE
            set(value) {
                binding.checkedImageView.visibility =
                    if (value) {
                        VISIBLE
                    } else {
                        // INVISIBLE rather than GONE keeps the image's space, so the row's layout
                        // does not shift when it is toggled.
                        INVISIBLE
                    }
            }

        init {
            val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.ModSettingsSwitchItemView, 0, 0)
            try {
                // Each attribute is applied only when present; otherwise the inflated layout's
                // default stays.
                if (attributes.hasValue(R.styleable.ModSettingsSwitchItemView_android_title)) {
                    val title = attributes.getString(R.styleable.ModSettingsSwitchItemView_android_title)
                    binding.titleTextView.text = title
                }

                if (attributes.hasValue(R.styleable.ModSettingsSwitchItemView_android_subtitle)) {
                    val subtitle = attributes.getString(R.styleable.ModSettingsSwitchItemView_android_subtitle)
                    binding.subtitleTextView.text = subtitle
                }

                if (attributes.hasValue(R.styleable.ModSettingsSwitchItemView_android_checked)) {
                    val checked = attributes.getBoolean(R.styleable.ModSettingsSwitchItemView_android_checked, false)
                    isChecked = checked
                }
            } finally {
                // Recycling in finally returns the TypedArray even if a read throws.
                attributes.recycle()
            }
        }

        fun toggle() {
            isChecked = !isChecked
        }
    }
