/*
 * Shows a settings row with a title, an optional subtitle and a SwitchButton that holds the row's
 * checked value. The constructor inflates the layout into this ConstraintLayout and applies the
 * title, subtitle and checked values from XML attributes. It hides the subtitle unless non-empty
 * text was given. After that, isChecked, toggle, isSwitchEnabled and the listener setter all
 * delegate to the switch, so this view keeps no copy of the state.
 */
package com.talribex.community.mod

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.talribex.community.R
import com.talribex.community.databinding.ModSettingsSwitchItemBinding
import com.suke.widget.SwitchButton

@StabilityInferred(parameters = 0)
class ModSettingsSwitchItemView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : ConstraintLayout(context, attrs, defStyleAttr) {
        private val binding = ModSettingsSwitchItemBinding.inflate(LayoutInflater.from(context), this)

        init {
            val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.ModSettingsSwitchItemView, 0, 0)
            try {
                if (attributes.hasValue(R.styleable.ModSettingsSwitchItemView_android_title)) {
                    val title = attributes.getString(R.styleable.ModSettingsSwitchItemView_android_title)
                    binding.titleTextView.text = title
                }

                if (attributes.hasValue(R.styleable.ModSettingsSwitchItemView_android_subtitle)) {
                    val subtitle = attributes.getString(R.styleable.ModSettingsSwitchItemView_android_subtitle)
                    // A null or empty subtitle is collapsed with GONE, so no space is kept for
                    // blank text; for example, android:subtitle="" hides it just as a missing
                    // attribute does.
                    if (subtitle.isNullOrEmpty()) {
                        binding.subtitleTextView.visibility = GONE
                    } else {
                        binding.subtitleTextView.visibility = VISIBLE
                        binding.subtitleTextView.text = subtitle
                    }
                } else {
                    // Without the attribute the subtitle is hidden as well, so it appears only
                    // when a non-empty value is given.
                    binding.subtitleTextView.visibility = GONE
                }

                if (attributes.hasValue(R.styleable.ModSettingsSwitchItemView_android_checked)) {
                    val isChecked = attributes.getBoolean(R.styleable.ModSettingsSwitchItemView_android_checked, false)
                    // When checked is omitted, the switch keeps whatever state the layout gives
                    // it.
                    binding.switchButton.setChecked(isChecked)
                }
            } finally {
                // Recycled in finally so the TypedArray is returned even if a read throws.
                attributes.recycle()
            }
        }

        // Registers directly on the switch; this view holds no reference to the listener.
        fun setOnCheckedChangeListener(listener: SwitchButton.OnCheckedChangeListener) {
            binding.switchButton.setOnCheckedChangeListener(listener)
        }

        // The getter reads only the switch, while the setter also enables or disables this row.
        // The two can therefore differ if isEnabled is changed on the row directly.
        var isSwitchEnabled: Boolean
            get() = binding.switchButton.isEnabled
            set(value) {
                binding.switchButton.isEnabled = value
                isEnabled = value
            }

        var isChecked: Boolean
            get() = binding.switchButton.isChecked
            set(value) {
                binding.switchButton.setChecked(value)
            }

        fun toggle() {
            binding.switchButton.toggle()
        }
    }
