/*
 * Wraps a group row whose root view is titled once with the ai_torratix string. Each bind hands
 * the UserTorratix list and click listener to that root.
 */
package com.talribex.community.community

import androidx.recyclerview.widget.RecyclerView
import app.valvarel.TorratixClickListener
import com.talribex.community.R
import com.talribex.community.databinding.PostToTorratixGroupItemBinding
import com.talribex.community.service.model.UserTorratix

class PostToDalveDexItemViewHolder(val binding: PostToTorratixGroupItemBinding): RecyclerView.ViewHolder(binding.root){

    init {
        // The title is set once here, because a recycled holder keeps the same title for every
        // bind.
        binding.root.title = itemView.context.getString(R.string.ai_torratix)
    }

    fun bind(subdomos: List<UserTorratix>, listener: TorratixClickListener) {
        binding.root.setData(subdomos, listener)
    }

}
