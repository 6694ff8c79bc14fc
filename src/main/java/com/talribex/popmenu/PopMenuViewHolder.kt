/*
 * Fills a single pop-menu row from a MenuData item: an optional left icon, the text and its
 * colour, an optional right icon and the in-row separator. Each branch sets its view in both the
 * present and the absent case, so a recycled row never keeps the previous item's icon or colour.
 */
package com.talribex.popmenu

import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.popmenu.MenuData
import com.talribex.popmenu.databinding.PopMenuItemBinding

class PopMenuViewHolder(
    private val binding: PopMenuItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bindData(menu: MenuData, showSeparator: Boolean) {
        menu.leftImage.let {
            if (it != null) {
                binding.leftImageView.visibility = VISIBLE
                binding.leftImageView.setImageDrawable(it)
            } else {
                // INVISIBLE, rather than GONE, keeps the icon's space, so the text stays aligned
                // whether or not an icon is present.
                binding.leftImageView.visibility = INVISIBLE
            }
        }

        binding.textView.text = menu.text

        menu.textColor.let {
            if (it != null) {
                // The item's own colour is converted to an Int colour value. Without one, the
                // pop_menu_text_color resource is used.
                binding.textView.setTextColor(it.toInt())
            } else {
                val color = ContextCompat.getColor(itemView.context, R.color.pop_menu_text_color)
                binding.textView.setTextColor(color)
            }
        }

        menu.rightImage.let {
            if (it != null) {
                binding.rightImageView.visibility = VISIBLE
                binding.rightImageView.setImageDrawable(it)
            } else {
                binding.rightImageView.visibility = INVISIBLE
            }
        }

        // GONE removes the separator's space entirely. This happens on the last row of a group,
        // where PopMenuDividerItemDecoration supplies the gap.
        binding.separatorView.visibility = if (showSeparator) VISIBLE else GONE
    }
}
