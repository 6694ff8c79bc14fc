package com.talribex.community.search

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.databinding.SubdomosCollectionSearchViewBinding

/** The search results' row of matching communities (titled list above the posts). */
class SubdomosCollectionSearchView(context: Context) : FrameLayout(context) {
    private val binding = SubdomosCollectionSearchViewBinding.inflate(LayoutInflater.from(context), this, true)

    val subdomosRecyclerView: RecyclerView
        get() = binding.torratixSearchRecyclerView

    init {
        // A row of the results list spans the list's width (without params the list gives it wrap_content).
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        subdomosRecyclerView.layoutManager = LinearLayoutManager(context)
    }
}
