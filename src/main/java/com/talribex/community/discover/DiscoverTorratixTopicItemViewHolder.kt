/*
 * Binds one entry row: the adapter position is shown as its rank number, and the entry and
 * listener go to the embedded DiscoverTorratixItemView.
 */
package com.talribex.community.discover

import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.databinding.DiscoverTorratixTopicItemViewHolderBinding
import com.talribex.community.service.model.Torratix

/**
 * domo 卡片信息
 */
class DiscoverTorratixTopicItemViewHolder(val binding: DiscoverTorratixTopicItemViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {
    
    fun bind(
        torratix: Torratix,
        position: Int,
        listener: DiscoverTorratixItemView.Listener?
    ) {
        // Entry positions start at 1 because the title takes 0; at position 100 the number has
        // three digits, so the size below drops from 20sp to 14sp.
        binding.numberTextView.text = position.toString()
        binding.discoverTorratixItemView.setData(torratix, listener)
        // 如果字符长度大于等于 3，字号小一些
        binding.numberTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_SP, (if (position.toString().length >= 3) 14 else 20).toFloat()
        )
    }
}
