package com.talribex.community.avatar

import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import avatar.ViewHolderContainer

/**
 * Keeps each page's nested list scroll state under the page's id: saved when a holder is recycled
 * or when [saveState] is called before a rebind, restored when a subclass's bind calls super.
 */
abstract class NestedRecyclerViewStateRecoverAdapter<VH> : RecyclerView.Adapter<VH>()
        where VH : RecyclerView.ViewHolder, VH : ViewHolderContainer {

    private val states = mutableMapOf<String, Parcelable?>()
    private val bound = mutableSetOf<VH>()

    override fun onBindViewHolder(holder: VH, position: Int) {
        bound.add(holder)
        states[holder.getId()]?.let { holder.getLayoutManager()?.onRestoreInstanceState(it) }
    }

    override fun onViewRecycled(holder: VH) {
        save(holder)
        bound.remove(holder)
    }

    fun saveState() = bound.forEach(::save)

    private fun save(holder: VH) {
        states[holder.getId()] = holder.getLayoutManager()?.onSaveInstanceState()
    }
}
