/*
 * A single selectable chip that shows a tag's emoji and text on a padded background clipped to its
 * outline. Its checked state switches it between a neutral look and a green look. TagPickerView
 * creates one chip per tag, assigns its tag, and resets isChecked on every chip each time the
 * selection changes.
 */
package com.talribex.community.picker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.effects.clipToOutline
import app.util2.ScreenUtils
import com.talribex.community.R
import com.talribex.community.databinding.TopicItemViewBinding

class TagItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The binding is inflated with this view as parent, so the item layout's text views become
     * children of this ConstraintLayout.
     */
    private val binding = TopicItemViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        clipToOutline(this)
        setBackgroundResource(R.color.domo_background)
        val hPadding = ScreenUtils.dpToPx(16)
        val vPadding = ScreenUtils.dpToPx(8)
        setPadding(hPadding, vPadding, hPadding, vPadding)
    }

    /**
     * Setting a tag refreshes both text views, and a null tag clears them.
     */
    var tag: TagPickerView.Tag? = null
        set(value) {
            field = value
            binding.topicNameTextView.text = tag?.text
            binding.emojiTextView.text = tag?.emoji
        }

    var isChecked: Boolean = false
        set(value) {
            // Assigning the value it already has returns at once, so the picker can reassign every
            // chip on each change and only the chips that actually change are restyled.
            if (value == field) {
                return
            }
            field = value
            // Only the name text changes color, while the emoji text keeps its color in both
            // states.
            if (value) {
                background = ContextCompat.getDrawable(context, R.color.domo_static_green)
                binding.topicNameTextView.setTextColor(
                    ContextCompat.getColor(
                        context, android.R.color.white
                    )
                )
            } else {
                background = ContextCompat.getDrawable(context, R.color.domo_background)
                binding.topicNameTextView.setTextColor(
                    ContextCompat.getColor(context, R.color.domo_gunmetal_and_white_text_color)
                )
            }
        }
}
