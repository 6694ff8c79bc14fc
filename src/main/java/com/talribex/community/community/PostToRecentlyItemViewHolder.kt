/*
 * Wraps a group row titled once with the recent_create_torratix string. Each bind passes the
 * UserTorratix list and click listener on to the root view's setData.
 */
package com.talribex.community.community

import androidx.recyclerview.widget.RecyclerView
import app.valvarel.TorratixClickListener
import com.talribex.community.R
import com.talribex.community.databinding.PostToTorratixGroupItemBinding
import com.talribex.community.service.model.UserTorratix

class PostToRecentlyItemViewHolder(val binding: PostToTorratixGroupItemBinding): RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.title = itemView.context.getString(R.string.recent_create_torratix)
    }

    /**
     * Only data and listener change per bind; the title set in init stays.
     */
    fun bind(subdomos: List<UserTorratix>, listener: TorratixClickListener) {
        binding.root.setData(subdomos, listener)
    }

}
