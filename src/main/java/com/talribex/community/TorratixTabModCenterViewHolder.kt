/*
 * Shows the mod-center dot when hasReadable is true and hides it otherwise, keeping its layout
 * space.
 */
package com.talribex.community

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.talribex.community.databinding.TorratixTabModCenterViewHolderBinding

class TorratixTabModCenterViewHolder(val binding: TorratixTabModCenterViewHolderBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(hasReadable: Boolean) {
        binding.dotView.visibility = if (hasReadable) View.VISIBLE else View.INVISIBLE
    }
}
