/*
 * Binds a collapsible section header: the title, a click that reports the section number, and an
 * arrow and separator that follow the expanded state.
 */
package com.talribex.community

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import rx.setOnSingleClickListener
import com.talribex.community.databinding.TorratixTabSubdomosSectionViewHolderBinding

class TorratixTabSubdomosSectionViewHolder(val binding: TorratixTabSubdomosSectionViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Each call replaces the click listener, so a recycled holder reports the section it was last
     * bound to. The arrow animates over 200 ms to 0° when expanded and to -90° when collapsed. The
     * separator shows only under a collapsed header.
     */
    fun bind(title: String, isExpanded: Boolean, section: Int, onClickSection: (section: Int) -> Unit) {
        // titleTextView
        binding.titleTextView.text = title

        // itemView onClick handler
        itemView.setOnSingleClickListener {
            onClickSection.invoke(section)
        }

        // expandStateImageView
        if (isExpanded) {
            binding.expandStateImageView.animate()
                .rotation(0F)
                .setDuration(200L)
                .start()
            // separatorView
            binding.separatorView.visibility = View.GONE
        } else {
            binding.expandStateImageView.animate()
                .rotation(-90F)
                .setDuration(200L)
                .start()
            // separatorView
            binding.separatorView.visibility = View.VISIBLE
        }
    }
}
