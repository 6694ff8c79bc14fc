/*
 * Holds a topic detail row. bind hands the torratix and the possibly null listener to the root
 * view's setData, which renders the row, and the holder keeps no state of its own.
 */
package com.talribex.community.discover

import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.databinding.DiscoverTorratixTopicDetailItemViewHolderBinding
import com.talribex.community.service.model.Torratix

class DiscoverTorratixTopicDetailItemViewHolder(private val binding: DiscoverTorratixTopicDetailItemViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(listener: DiscoverTorratixItemView.Listener?, torratix: Torratix) {
        binding.root.setData(torratix, listener);
    }
}
