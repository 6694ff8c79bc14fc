/*
 * Builds a compound button from an inflated layout that holds a text label and an optional icon,
 * and picks its look from four preset styles. Callers configure it only through setData, which
 * sets the style first and then the label and icon. The private style setter applies the matching
 * background, label colour and outline clipping each time it is assigned. The current label can be
 * read back through text.
 */
package com.talribex.community.communityDetail

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.effects.clipToOutline
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import com.talribex.community.R
import com.talribex.community.databinding.CommunityActionButtonBinding

class CommunityActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    enum class ButtonStyle{
        NORMAL, GREY,
        SEARCH_NORMAL, SEARCH_GREY
    }
    private val binding = CommunityActionButtonBinding.inflate(
        LayoutInflater.from(context),
        this)

    /**
     * A property initializer does not run its setter, so this NORMAL default applies no background
     * or clipping; the look from the layout stays until setData is first called.
     */
    var style:ButtonStyle = ButtonStyle.NORMAL
        private set(value) {
            field = value
            when(value){
                ButtonStyle.NORMAL -> {
                    binding.root.setBackgroundResource(R.color.domo_static_green)
                    clipToOutline(this)
                }
                ButtonStyle.GREY -> {
                    binding.root.setBackgroundResource(R.color.domo_joined_torratix_bg)
                    clipToOutline(this)
                }
                // Only the search styles set the label colour: SEARCH_NORMAL uses a drawable
                // background and makes no clipping call, while SEARCH_GREY clips to a 16 dp
                // rounded outline that is converted to pixels.
                ButtonStyle.SEARCH_NORMAL -> {
                    binding.root.background = ContextCompat.getDrawable(context, R.drawable.torratix_collection_search_joined_button_bg)
                    binding.actionButtonTextView.setTextColor(ContextCompat.getColor(context, R.color.domo_static_green))
                }
                ButtonStyle.SEARCH_GREY -> {
                    binding.root.setBackgroundResource(R.color.domo_joined_torratix_bg)
                    binding.actionButtonTextView.setTextColor(ContextCompat.getColor(context, R.color.domo_primary_text_color))
                    clipToRoundedOutline(this, ScreenUtils.dpToPx(16))
                }
            }
        }

    val text:CharSequence?
    get() = binding.actionButtonTextView.text

    fun setData(text:CharSequence?, icon: Drawable?, style: ButtonStyle){
        this.style = style
        this.binding.actionButtonTextView.text = text
        // A null icon hides the image view with GONE, and a non-null one makes it VISIBLE again,
        // because an earlier call may have hidden it.
        if(icon == null) binding.actionButtonIconImageView.visibility = GONE
        else binding.actionButtonIconImageView.also {
            it.visibility = VISIBLE
            it.setImageDrawable(icon)
        }
    }

}
