package com.talribex.community.blackList

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.databinding.DomoBlackListViewHolderBinding
import com.talribex.community.service.model.BlackListItem

class DomoBlackListAdapter(private val listener: ItemActionListener): RecyclerView.Adapter<DomoBlackListViewHolder>() {

    /**
     * Every update replaces this list with a new one rather than changing it in place.
     */
    var blackList: List<BlackListItem> = listOf()

    fun isDataEmpty(): Boolean {
        return blackList.isEmpty()
    }

    interface ItemActionListener {
        fun onClickBlackListItem(blackListItem: BlackListItem)
        fun onClickMoveOutButton(blackListItem: BlackListItem)
    }

    fun appendData(backList: List<BlackListItem>) {
        val toMutableList = this.blackList.toMutableList()
        toMutableList.addAll(backList)
        // The start position is read from the old list before reassignment. With 20 old and 10 new
        // rows, the range starts at 20 with count 10.
        val positionStart = blackList.size
        this.blackList = toMutableList
        this.notifyItemRangeChanged(positionStart, backList.size)
    }

    fun removeItem(backListItem: BlackListItem) {
        // Matching uses equals. An item no longer in the list, for example one already removed,
        // leaves the adapter unchanged.
        val idx = blackList.indexOf(backListItem)
        if (idx < 0) {
            return
        }
        val toMutableList = blackList.toMutableList()
        toMutableList.removeAt(idx)
        this.blackList = toMutableList
        notifyItemRemoved(idx)
    }

    fun setData(backList: List<BlackListItem>) {
        this.blackList = backList
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: DomoBlackListViewHolder,
        i: Int
    ) {
        // A position outside the current list leaves the holder unbound instead of throwing.
        val item = blackList.getOrNull(i) ?: return
        holder.bind(item, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DomoBlackListViewHolder {
        val binding = DomoBlackListViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DomoBlackListViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return blackList.size
    }
}
