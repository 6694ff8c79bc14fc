/*
 * RecyclerView adapter that lists share options of type T. Each row shows the option's label and
 * icon and reports single clicks to the listener given through setData. Rows are inflated as
 * ShareOptionViewHolder items, and the item count follows the current options list.
 */
package com.talribex.community.share

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.share.ShareOption
import rx.setOnSingleClickListener
import com.talribex.community.databinding.ShareOptionViewHolderBinding

class ShareOtherOptionAdapter<T : ShareOption> : RecyclerView.Adapter<ShareOptionViewHolder>() {

    private var options: List<T> = listOf()

    fun interface OptionClickListener<T : ShareOption> {
        fun onClickOtherOptionItem(type: T)
    }

    private var listener: OptionClickListener<T>? = null

    fun setData(listener: OptionClickListener<T>, options: List<T>) {
        this.listener = listener
        // No change notification is sent here, so rows already on screen update only when the
        // caller notifies the adapter or the RecyclerView binds again.
        this.options = options
    }

    override fun onBindViewHolder(holder: ShareOptionViewHolder, position: Int) {
        val option = options[position]
        holder.bind(option.getLabel(holder.itemView.context), option.loadIcon(holder.itemView.context))
        // The click listener is replaced on each bind, so a recycled row reports the option it
        // currently shows.
        holder.itemView.setOnSingleClickListener {
            // Before setData is called the listener is null, and clicks are ignored.
            listener?.onClickOtherOptionItem(option)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ShareOptionViewHolder {
        val binding = ShareOptionViewHolderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ShareOptionViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return options.size
    }

}
