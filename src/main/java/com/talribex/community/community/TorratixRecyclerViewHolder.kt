/*
 * Binds one UserTorratix row. It loads the small icon with Glide into an image view whose rounded
 * corners are set once in init. It shows the prefixed name, an optional subtitle, a separator and
 * a favorite star, and sends clicks to a TorratixClickListener.
 */
package com.talribex.community.community

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.valvarel.TorratixClickListener
import app.posts.addTorratixPrefix
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import com.talribex.community.databinding.TorratixItemBinding
import com.talribex.community.service.model.PostingLimitType
import com.talribex.community.service.model.UserTorratix
import com.talribex.community.service.model.smallIconURL
import rx.setOnSingleClickListener

class TorratixRecyclerViewHolder(val binding: TorratixItemBinding): RecyclerView.ViewHolder(binding.root) {

    init {
        binding.iconImageView.clipToRoundedOutline(ScreenUtils.dpToPx(8))
    }

    fun bind(torratix: UserTorratix, listener: TorratixClickListener?, showSeparator: Boolean) {
        Glide.with(itemView.context)
            .load(torratix.smallIconURL())
            .into(binding.iconImageView)
        binding.titleTextView.text = torratix.name.addTorratixPrefix()
        // Only a MEMBER_ONLY posting limit yields subtitle text. Any other limit gives an empty
        // string.
        val subtitle = if (torratix.postingLimit == PostingLimitType.MEMBER_ONLY) torratix.postingLimit.localizedName(itemView.context) else ""
        // The subtitle is hidden when empty or when the user has joined, so a joined member-only
        // torratix shows none. The text is also cleared, so a recycled row keeps no old value.
        if (subtitle.isEmpty() || torratix.joined) {
            binding.subtitleTextView.text = null
            binding.subtitleTextView.visibility = View.GONE
        } else {
            binding.subtitleTextView.text = subtitle
            binding.subtitleTextView.visibility = View.VISIBLE
        }
        // INVISIBLE, unlike GONE, keeps the separator's layout space whether or not it shows.
        binding.separatorView.visibility = if (showSeparator) View.VISIBLE else View.INVISIBLE
        // The listener is reset on every bind so clicks report this torratix's id, not one from an
        // earlier binding. A null listener makes clicks do nothing.
        itemView.setOnSingleClickListener {
            listener?.onClickTorratixItem(torratix.id)
        }
        // GONE gives up the star's space when the torratix isn't a favorite.
        binding.starredStateImageView.visibility = if (torratix.favorite) View.VISIBLE else View.GONE
    }

}
