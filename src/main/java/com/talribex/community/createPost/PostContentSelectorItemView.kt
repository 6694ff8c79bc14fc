/*
 * A single tile that shows one post-creation type as an icon and a label, drawn in one of three
 * states. Assigning postType only caches the two icons and the label; nothing is redrawn until
 * postTypeSelectState is assigned. Callers must therefore set postType first and the state second,
 * or the tile keeps showing the previous type.
 */
package com.talribex.community.createPost

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.talribex.community.R
import com.talribex.community.databinding.PostContentSelectorItemViewBinding
import com.talribex.community.model.PostCreateType

class PostContentSelectorItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    enum class PostTypeSelectState {
        NORMAL,
        SELECTED,
        BAN;

        /**
         * The resource id from getTextColorRes and the colour int from getTextColor come from the
         * same three colours, so a change to one mapping has to be made in the other as well.
         */
        @ColorRes
        fun getTextColorRes(): Int {
            return when (this) {
                NORMAL -> R.color.choose_post_type_button_text_color
                SELECTED -> R.color.domo_static_green
                BAN -> R.color.ban_text_color
            }
        }

        fun getTextColor(context: Context): Int {
            return when (this) {
                NORMAL -> ContextCompat.getColor(context, R.color.choose_post_type_button_text_color)
                SELECTED -> ContextCompat.getColor(context, R.color.domo_static_green)
                BAN -> ContextCompat.getColor(context, R.color.ban_text_color)
            }
        }
    }

    private var selectedImage: Drawable? = null
    private var normalImage: Drawable? = null

    private var postTypeName: String = ""

    private val binding = PostContentSelectorItemViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * A null type clears both cached icons and sets the label to an empty string.
     */
    var postType: PostCreateType? = null
        set(value) {
            field = value
            normalImage = value?.image(context, false)
            selectedImage = value?.image(context, true)
            postTypeName = value?.name(context) ?: ""
        }

    /**
     * The setter redraws on every assignment, even when the value is unchanged, and that redraw is
     * the only way a newly cached postType reaches the screen.
     */
    var postTypeSelectState = PostTypeSelectState.NORMAL
        set(value) {
            field = value
            updateView(value)
        }

    private fun updateView(postTypeSelectState: PostTypeSelectState) {
        when (postTypeSelectState) {
            PostTypeSelectState.NORMAL -> {
                binding.chooseTypeButton.alpha = 1f
                binding.chooseTypeButton.setImageDrawable(normalImage)
                binding.banTypeImageView.isVisible = false
            }
            PostTypeSelectState.SELECTED -> {
                binding.chooseTypeButton.alpha = 1f
                binding.chooseTypeButton.setImageDrawable(selectedImage)
                binding.banTypeImageView.isVisible = false
            }
            // A banned tile keeps the normal icon, drops to 40% opacity and shows the ban overlay
            // on top.
            PostTypeSelectState.BAN -> {
                binding.chooseTypeButton.alpha = 0.4f
                binding.chooseTypeButton.setImageDrawable(normalImage)
                binding.banTypeImageView.isVisible = true
            }
        }
        // Label text and colour are applied after the branch, so all three states share them.
        binding.chooseTypeText.text = postTypeName
        binding.chooseTypeText.setTextColor(postTypeSelectState.getTextColor(context))
    }
}
