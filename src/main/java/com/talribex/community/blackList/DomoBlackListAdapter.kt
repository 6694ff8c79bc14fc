/*
 * Holds the rows for the block list RecyclerView and hands each row's taps to an
 * ItemActionListener. Every change builds a new list and assigns it to blackList in place of the
 * old one, then sends the matching notify call, so readers such as the activity's paging offset
 * always see the current size.
 */
package com.talribex.community.blackList

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.databinding.DomoBlackListViewHolderBinding
import com.talribex.community.service.model.BlackListItem

class DomoBlackListAdapter(private val listener: ItemActionListener): RecyclerView.Adapter<DomoBlackListViewHolder>() {

    var blackList: List<BlackListItem> = listOf()

    fun isDataEmpty(): Boolean {
        return blackList.isEmpty()
    }

    interface ItemActionListener {
        fun onClickBlackListItem(blackListItem: BlackListItem)
        fun onClickMoveOutButton(blackListItem: BlackListItem)
    }

    fun appendData(items: List<BlackListItem>) {
        val newList = this.blackList.toMutableList()
        newList.addAll(items)
        // The start position is read before the list is replaced; with 20 rows plus 10 new ones,
        // rows 20 to 29 are reported as inserted.
        val positionStart = blackList.size
        this.blackList = newList
        this.notifyItemRangeInserted(positionStart, items.size)
    }

    fun removeItem(item: BlackListItem) {
        // This finds the first equal item by equals(). If the item is absent, the call does
        // nothing and sends no notification.
        val idx = blackList.indexOf(item)
        if (idx < 0) {
            return
        }
        val newList = blackList.toMutableList()
        newList.removeAt(idx)
        this.blackList = newList
        notifyItemRemoved(idx)
    }

    fun setData(items: List<BlackListItem>) {
        this.blackList = items
        // A full reload sends one whole-set change and no per-item animations.
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: DomoBlackListViewHolder,
        position: Int
    ) {
        // A position past the end of the list skips the bind and leaves the holder unchanged.
        val item = blackList.getOrNull(position) ?: return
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
