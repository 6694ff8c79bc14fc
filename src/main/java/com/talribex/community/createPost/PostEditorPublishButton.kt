/*
 * A publish button that dims itself when not publishable and switches between plain text and a
 * price display. Each property applies its change to the views directly in its setter, so the
 * properties can be set in any order.
 */
package com.talribex.community.createPost

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.ui.effects.clipToOutline
import com.talribex.community.R
import com.talribex.community.databinding.PostEditorPublishButtonBinding

class PostEditorPublishButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = PostEditorPublishButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only opacity changes here (40% when false); click handling is left untouched.
     */
    var publishable = false
        set(value) {
            field = value
            binding.root.alpha = if (value) 1f else 0.4f
            binding.contentTextView.alpha = if (value) 1f else 0.4f
        }

    /**
     * null shows the plain text; a value such as 30 hides the text and shows the container with
     * "30".
     */
    var price: Int? = null
        set(value) {
            field = value
            if (value == null) {
                binding.publishWithPriceContainer.isVisible = false
                binding.contentTextView.isVisible = true
            }
            else {
                binding.priceTextView.text = value.toString()
                binding.publishWithPriceContainer.isVisible = true
                binding.contentTextView.isVisible = false
            }
        }

    /**
     * The initial value is assigned without running the setter, and equal values return early, so
     * the text view keeps its layout text until a different string is assigned.
     */
    var text = context.getString(R.string.domo_post_publish_text)
        set(value) {
            if (field == value) {
                return
            }
            field = value
            binding.contentTextView.text = value
        }

    init {
        binding.contentTextView.clipToOutline()
        binding.priceContainer.clipToOutline()
    }

}
