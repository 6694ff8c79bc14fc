/*
 * Shows each entry of ShareTarget.shareTargets as a tappable row and passes a tap to the listener
 * given through setData. Rows are bound from that fixed list in position order, so item count and
 * positions follow it. A tap before setData is called does nothing, because the listener is still
 * null.
 */
package com.talribex.community.share

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.databinding.ShareOptionViewHolderBinding
import rx.setOnSingleClickListener

/** The share platforms of this build (ShareTarget.shareTargets), each with its icon and name. */
class DomoSharePlatformListAdapter : RecyclerView.Adapter<ShareOptionViewHolder>() {

    interface ItemClickListener {
        fun onClickSharePlatformItem(platform: ShareTarget)
    }

    private val platforms: List<ShareTarget> = ShareTarget.shareTargets

    private var listener: ItemClickListener? = null

    fun setData(listener: ItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareOptionViewHolder =
        ShareOptionViewHolder(ShareOptionViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ShareOptionViewHolder, position: Int) {
        val platform = platforms[position]
        val context = holder.itemView.context
        holder.bind(platform.getDisplayName(context), platform.loadIcon(context))
        // The listener is read when the tap happens, so a listener set after binding still
        // receives taps on rows already shown.
        holder.itemView.setOnSingleClickListener { listener?.onClickSharePlatformItem(platform) }
    }

    override fun getItemCount(): Int = platforms.size
}
