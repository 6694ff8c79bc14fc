/*
 * Binds one recent torratix row: a rounded icon loaded through Glide and the name with its prefix
 * added.
 */
package com.talribex.community.createPost

import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talribex.community.databinding.RecentCreatePostTorratixViewHolderBinding
import com.talribex.community.loadTorratixIcon
import app.util2.ScreenUtils
import app.posts.addTorratixPrefix
import app.ui.effects.clipToRoundedOutline

class RecentCreatePostTorratixViewHolder(val binding: RecentCreatePostTorratixViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        // Clipping is set once per holder, and every rebind reuses this 12 dp rounded outline.
        binding.torratixIconImageView.clipToRoundedOutline(ScreenUtils.dpToPx(12))
    }

    fun bind(icon: Uri, name: String) {
        // Loading into the same ImageView replaces the earlier request when a row is recycled.
        Glide.with(itemView.context)
            .loadTorratixIcon(icon)
            .into(binding.torratixIconImageView)

        binding.torratixNameTextView.text = name.addTorratixPrefix()
    }

}
