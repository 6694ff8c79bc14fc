/*
 * Binds one UserTorratix search result into a RecyclerView row, with its icon, prefixed name, info
 * string, description and an optional bottom separator. The rounded icon clip is applied once in
 * init, because the holder is reused across binds while bind overwrites every field each time.
 */
package com.talribex.community.createPost

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.posts.addTorratixPrefix
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import com.bumptech.glide.Glide
import com.talribex.community.databinding.DomoSearchTorratixViewHolderBinding
import com.talribex.community.loadTorratixIcon
import com.talribex.community.service.model.UserTorratix
import com.talribex.community.service.model.searchTorratixInfoString

class DomoSearchTorratixViewHolder(val binding: DomoSearchTorratixViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        binding.torratixIconImageView.clipToRoundedOutline(
            ScreenUtils.dpToPx(8)
        )
    }

    fun bind(
        torratix: UserTorratix,
        showBottomBorder: Boolean,
    ) {
        // The icon is loaded again on each bind into the same ImageView, so a reused row shows the
        // current item's icon.
        Glide.with(itemView.context)
            .loadTorratixIcon(torratix.originIcon)
            .into(binding.torratixIconImageView)

        binding.torratixNameTextView.text = torratix.name.addTorratixPrefix()
        binding.torratixSearchInfoTextView.text = torratix.searchTorratixInfoString(itemView.context)
        binding.torratixDescriptionTextView.text = torratix.description
        // INVISIBLE keeps the separator's space, so a row is the same height whether or not its
        // border shows.
        binding.separatorView.visibility = if (showBottomBorder) View.VISIBLE else View.INVISIBLE
    }
}
