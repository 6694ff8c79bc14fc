/*
 * Drives a RecyclerView made of one title row followed by one row per torratix in subdomos.
 * setData replaces the list, while appendData builds a longer list from the old items plus the new
 * ones. Both also overwrite the title and listener, so the most recent listener serves every row.
 * The title row's join-all button collects the ids of items not yet joined and hands them to
 * Listener.onJoinAll. Each torratix row forwards the same listener to its view.
 */
package com.talribex.community.discover

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.databinding.DiscoverTorratixSectionViewBinding
import com.talribex.community.databinding.DiscoverTorratixTopicDetailItemViewHolderBinding
import com.talribex.community.service.model.Torratix

/**
 * Position 0 is always the title row, so the torratix at position p is subdomos[p - 1].
 */
class DiscoverTorratixTopicDetailAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val ITEM_TYPE_TITLE = 0
        private const val ITEM_TYPE_TORRATIX = 1
    }

    /**
     * Extends the row view's listener, so one object handles both per-row events and the title
     * row's join-all request.
     */
    interface Listener : DiscoverTorratixItemView.Listener {
        fun onJoinAll(ids: Set<String>)
    }

    private var title: String? = null
    /**
     * The setter notifies a full data change on every assignment, including assignments made from
     * outside the adapter, so the title row is refreshed as well.
     */
    var subdomos: List<Torratix> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var listener: Listener? = null

    fun setData(title: String?, listener: Listener, subdomos: List<Torratix>) {
        this.title = title
        this.listener = listener
        this.subdomos = subdomos

        notifyDataSetChanged()
    }

    fun appendData(title: String?, listener: Listener, subdomos: List<Torratix>) {
        this.title = title
        this.listener = listener
        val originalCount = this.subdomos.size
        // A new list is built rather than mutating the old one, and the assignment runs through
        // the setter, which notifies a full change. For example, with 3 items held and 2 appended,
        // originalCount is 3 and the list grows to 5.
        this.subdomos = this.subdomos.toMutableList().apply {
            addAll(subdomos)
        }

        notifyItemRangeChanged(originalCount, subdomos.size)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than the two known ones falls back to the torratix row layout.
        return when (viewType) {
            ITEM_TYPE_TITLE -> {
                val binding =
                    DiscoverTorratixSectionViewBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )

                DiscoverTorratixTopicDetailTitleViewHolder(binding)
            }

            ITEM_TYPE_TORRATIX -> {
                val binding =
                    DiscoverTorratixTopicDetailItemViewHolderBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )

                DiscoverTorratixTopicDetailItemViewHolder(binding)
            }

            else -> {
                val binding =
                    DiscoverTorratixTopicDetailItemViewHolderBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )

                DiscoverTorratixTopicDetailItemViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_TYPE_TITLE -> {
                val holder = holder as? DiscoverTorratixTopicDetailTitleViewHolder
                holder?.bind(title) {
                    // The set is computed at click time from the current subdomos, using each
                    // model's own joined field. For example, items [a joined, b not, c not] give
                    // {b, c}. An empty or fully joined list gives an empty set, which is still
                    // passed to the listener.
                    val ids = setOf<String>().toMutableSet()

                    subdomos.forEach {
                        if (it.joined.not()) {
                            ids.add(it.id)
                        }
                    }

                    listener?.onJoinAll(ids)
                }
            }

            ITEM_TYPE_TORRATIX -> {
                // The minus one skips the title row, so position 1 maps to subdomos[0].
                val torratix = subdomos[position - 1]
                val holder = holder as? DiscoverTorratixTopicDetailItemViewHolder
                holder?.bind(listener, torratix)
            }
        }
    }

    override fun getItemCount(): Int {
        // The count is never zero, because the title row is present even when subdomos is empty.
        return 1 + subdomos.count()
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return ITEM_TYPE_TITLE
        } else {
            return ITEM_TYPE_TORRATIX
        }
    }
}
