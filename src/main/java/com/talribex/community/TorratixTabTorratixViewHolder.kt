/*
 * Binds one subdomos row: the icon loaded through Glide, the prefixed name, an optional
 * member-count subtitle, a separator, a row click and a star toggle. The adapter decides the
 * separator and subtitle flags for each position and supplies both the item listener and the
 * favorite callback.
 */
package com.talribex.community

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import rx.setOnSingleClickListener
import com.bumptech.glide.Glide
import com.talribex.community.databinding.TorratixTabTorratixViewHolderBinding
import com.talribex.community.service.model.UserTorratix
import com.talribex.community.service.model.memberDescription
import com.talribex.community.service.model.smallIconURL
import app.util2.ScreenUtils
import app.ui.effects.clipToRoundedOutline
import app.posts.addTorratixPrefix

class TorratixTabTorratixViewHolder(val binding: TorratixTabTorratixViewHolderBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        // The 8 dp rounded clip, converted to pixels, is set once per holder rather than on every
        // bind.
        binding.iconImageView.clipToRoundedOutline(ScreenUtils.dpToPx(8))
    }

    /**
     * Listeners are set again on every bind because holders are recycled across items, and each
     * closure captures the torratix being bound.
     */
    fun bind(
        torratix: UserTorratix,
        listener: RecyclerSectionAdapter.OnItemClickListener?,
        showSeparator: Boolean,
        showSubtitle: Boolean,
        onClickFavorite: (isFavorite: Boolean) -> Unit,
    ) {
        // icon
        Glide.with(itemView.context)
            .load(torratix.smallIconURL())
            .into(binding.iconImageView)

        // title name
        binding.titleTextView.text = torratix.name.addTorratixPrefix()

        // subTitle (member count and member mode description)
        if (showSubtitle) {
            binding.subtitleTextView.visibility = View.VISIBLE
            binding.subtitleTextView.text =
                "${torratix.memberCount} ${torratix.memberDescription(itemView.context)}"
        } else {
            binding.subtitleTextView.visibility = View.GONE
        }

        // separatorView
        binding.separatorView.visibility = if (showSeparator) View.VISIBLE else View.INVISIBLE

        // itemView onClick handler
        itemView.setOnSingleClickListener {
            listener?.onClickItem(torratix.id)
        }

        // starred
        if (torratix.favorite) {
            binding.starredStateImageView.setImageResource(R.drawable.torratix_starred)
        } else {
            binding.starredStateImageView.setImageResource(R.drawable.torratix_unstarred)
        }
        binding.starredStateImageView.setOnClickListener {
            // Passes the favorite state as it was at bind time, not the toggled value, and the
            // adapter forwards it with the id as the current state.
            onClickFavorite.invoke(torratix.favorite)
        }
    }
}
