/*
 * Binds a section title string into the one text view of an inflated header layout, so it can
 * serve as a RecyclerView row.
 */
package com.talribex.community.communityDetail

import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.databinding.CommunityAboutHeaderViewHolderBinding

internal class CommunityAboutHeaderViewHolder(private val binding: CommunityAboutHeaderViewHolderBinding):
    RecyclerView.ViewHolder(binding.root) {
        fun bind(title: String){
            binding.textView.text = title
        }
    }
