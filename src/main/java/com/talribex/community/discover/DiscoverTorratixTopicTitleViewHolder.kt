/*
 * Holds the list's header row; bind shows the emoji and title text that the adapter built from the
 * topic or the all-topics resources.
 */
package com.talribex.community.discover

import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.databinding.DiscoverTorratixTopicTitleViewHolderBinding

class DiscoverTorratixTopicTitleViewHolder(val binding: DiscoverTorratixTopicTitleViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {
    
    fun bind(emoji: String, topicName: String) {
        binding.topicEmojiTextView.text = emoji
        binding.topicTitleTextView.text = topicName
    }
}
