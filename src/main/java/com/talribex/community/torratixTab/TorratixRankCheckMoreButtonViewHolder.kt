/*
 * A ViewHolder for the check-more button in a rank list. bind passes the button's single clicks to
 * the given callback, so it should be called on every bind.
 */
package com.talribex.community.torratixTab

import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.databinding.TorratixRankCheckMoreButtonViewHolderBinding
import rx.setOnSingleClickListener

class TorratixRankCheckMoreButtonViewHolder(val binding: TorratixRankCheckMoreButtonViewHolderBinding):RecyclerView.ViewHolder(binding.root) {

    fun bind(onClickCheckMore: () -> Unit) {
        binding.checkMoreButton.setOnSingleClickListener {
            onClickCheckMore()
        }
    }

}
