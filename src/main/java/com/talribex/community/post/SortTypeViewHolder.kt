/*
 * Binds one RecyclerView sort row: its icon, label, optional moderator state button, separator and
 * background. Because view holders are reused, each bind call sets every view's state in both
 * branches, so nothing carries over from an earlier row.
 */
package com.talribex.community.post

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.databinding.SortTypeViewHolderBinding
import com.talribex.community.managerCenter.ModStateChangeButtonView
import domo.manager.ModCheckType

class SortTypeViewHolder(val binding: SortTypeViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Captured once at construction so the original background can be rebuilt after a bind has
     * replaced it with a solid color.
     */
    private val defaultBackground = binding.root.background?.constantState

    fun bind(
        sortTypeIcon: Drawable?, sortTypeText: String,
        onClickButton: (View) -> Unit,
        backgroundColor: Int? = null,
        showSeparatorView: Boolean = false,
        isShowModStateChangeButton: Boolean = false,
        modStateChangeButtonListener: ModStateChangeButtonView.OnModStateChangeListener? = null,
        selectState: ModCheckType = ModCheckType.CHECK
    ) {
        binding.imageView.setImageDrawable(sortTypeIcon)
        binding.textView.setText(sortTypeText)

        binding.modStateChangeButton.visibility = if (isShowModStateChangeButton) { View.VISIBLE } else { View.GONE }

        // State and listener are applied even when the button is hidden.
        binding.modStateChangeButton.setSelectStateWithListener(selectState, modStateChangeButtonListener)

        // All three click targets pass imageView, so callers get the same view whichever part of
        // the row is tapped.
        binding.imageView.setOnClickListener{
            onClickButton(binding.imageView)
        }

        binding.textView.setOnClickListener {
            onClickButton(binding.imageView)
        }

        binding.collapsedArrowImageView.setOnClickListener {
            onClickButton(binding.imageView)
        }

        // INVISIBLE keeps the separator's space, so the row height does not change.
        binding.separatorView.visibility = if (showSeparatorView) { View.VISIBLE } else { View.INVISIBLE }

        if (backgroundColor != null) {
            // backgroundColor is a color resource id resolved through ContextCompat, not a color
            // value.
            binding.root.setBackgroundColor(ContextCompat.getColor(itemView.context, backgroundColor))
        } else {
            // Makes a fresh drawable each time; if the root had no background at construction, the
            // background becomes null.
            binding.root.background = defaultBackground?.newDrawable(itemView.resources)
        }
    }
}
