/*
 * Holds the section title row. bind shows the title, which may be null, and wires the all button
 * to the callback the adapter supplies for collecting and joining the unjoined items.
 */
package com.talribex.community.discover

import androidx.recyclerview.widget.RecyclerView
import rx.setOnSingleClickListener
import com.talribex.community.databinding.DiscoverTorratixSectionViewBinding

class DiscoverTorratixTopicDetailTitleViewHolder(private val binding: DiscoverTorratixSectionViewBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(title: String?, onJoinAll: () -> Unit) {
        binding.sectionTitleTextView.text = title
        binding.sectionAllButton.setOnSingleClickListener {
            onJoinAll()
        }
    }
}
