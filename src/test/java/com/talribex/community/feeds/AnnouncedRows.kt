package com.talribex.community.feeds

import androidx.recyclerview.widget.RecyclerView

/** The row count that [adapter]'s announcements add up to from now on, as a RecyclerView keeps it. */
fun announcedRows(adapter: RecyclerView.Adapter<*>): () -> Int {
    var rows = adapter.itemCount
    adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() { rows = adapter.itemCount }
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { rows += itemCount }
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { rows -= itemCount }
    })
    return { rows }
}
