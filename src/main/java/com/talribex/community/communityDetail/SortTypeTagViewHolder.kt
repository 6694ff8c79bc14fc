/*
 * Holder for a sort-type tag item with 8 dp rounded corners applied once when created. bind sets
 * the label and switches between a selected look and an unselected look.
 */
package com.talribex.community.communityDetail

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import com.talribex.community.R
import com.talribex.community.databinding.SortTypeTagViewHolderBinding
import com.talribex.community.service.model.TorratixTagColor

class SortTypeTagViewHolder(val binding: SortTypeTagViewHolderBinding) : RecyclerView.ViewHolder(binding.root) {
    
    init {
        // 裁切item圆角
        binding.root.clipToRoundedOutline(ScreenUtils.dpToPx(8))
    }

    /**
     * Both branches set the background and the text color. A recycled holder therefore never keeps
     * the previous item's selected style.
     */
    fun bind(text: String?, tagColor: TorratixTagColor?, isSelected: Boolean) {
        binding.textView.text = text
        if (isSelected) {
            binding.root.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.torratix_tag_position_item_bg))
            // With no tagColor, the text falls back to the BLACK tag's position text color.
            if (tagColor != null) {
                binding.textView.setTextColor(ContextCompat.getColor(itemView.context, tagColor.positionTextColorRes))
            } else {
                binding.textView.setTextColor(ContextCompat.getColor(itemView.context, TorratixTagColor.BLACK.positionTextColorRes))
            }
        } else {
            // Unselected items use a rounded separator drawable instead of a flat color, with the
            // primary text color.
            binding.root.background = ContextCompat.getDrawable(itemView.context, R.drawable.common_separator_view_bg_radius_8)
            binding.textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.domo_primary_text_color))
        }
    }

}
