package com.talribex.community.search

import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.databinding.PostsSearchSectionViewHolderBinding

/** The header row above the posts of the search results. */
class PostsSearchSectionViewHolder(val binding: PostsSearchSectionViewHolderBinding) : RecyclerView.ViewHolder(binding.root)
