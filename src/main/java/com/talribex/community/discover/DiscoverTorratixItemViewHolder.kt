/*
 * Binds one torratix into a row: the title gets the torratix prefix, the description fills the
 * subtitle, the icon is loaded with Glide and, unless compact, a join/leave image is shown. The
 * holder records the content container's layout padding when it is built, so a later non-compact
 * bind can restore it after a compact bind replaced it. Row clicks report the torratix id to an
 * optional listener. Join clicks report an action derived from the joined flag given to bind.
 */
package com.talribex.community.discover

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import rx.setOnSingleClickListener
import com.bumptech.glide.Glide
import com.talribex.community.R
import com.talribex.community.RecyclerSectionAdapter
import com.talribex.community.databinding.DiscoverTorratixItemViewBinding
import com.talribex.community.service.model.JoinAction
import com.talribex.community.service.model.Torratix
import com.talribex.community.service.model.smallIconURL
import app.ui.effects.clipToRoundedOutline
import app.posts.addTorratixPrefix
import app.util2.ScreenUtils

/**
 * Row holder for one torratix. Margins and rounded clipping are set once here because they don't
 * depend on which item is bound.
 */
class DiscoverTorratixItemViewHolder(private val binding: DiscoverTorratixItemViewBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * These are read before any bind runs, so they hold the padding from the layout, and the
     * non-compact branch puts them back. A recycled holder may have had its padding overwritten by
     * an earlier compact bind.
     */
    private val defaultPaddingLeft = binding.contentContainerView.paddingLeft
    private val defaultPaddingTop = binding.contentContainerView.paddingTop
    private val defaultPaddingRight = binding.contentContainerView.paddingRight
    private val defaultPaddingBottom = binding.contentContainerView.paddingBottom

    init {
        binding.root.run {
            // This is a plain cast, so a parent whose layout params are not MarginLayoutParams
            // fails here. Assigning layoutParams back makes the view apply the new margins.
            val params = layoutParams as ViewGroup.MarginLayoutParams
            val sidePadding = ScreenUtils.dpToPx(8)
            params.setMargins(sidePadding, 0, sidePadding, 0)
            layoutParams = params
        }

        binding.contentContainerView.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        binding.iconImageView.clipToRoundedOutline(ScreenUtils.dpToPx(8))
    }

    /**
     * compact 为 true 时，隐藏加入按钮，并且内容区左侧不留内边距
     */
    fun bind(
        torratix: Torratix,
        joined: Boolean,
        itemClickListener: RecyclerSectionAdapter.OnItemClickListener?,
        onJoin: (JoinAction) -> Unit,
        compact: Boolean = false
    ) {
        binding.titleTextView.text = torratix.name.addTorratixPrefix()
        binding.subtitleTextView.text = torratix.description

        // Both branches set visibility and padding explicitly, because a recycled holder keeps
        // whatever the previous bind left on these views.
        if(compact) {
            binding.joinedImageView.visibility = View.GONE
            val dp12 = ScreenUtils.dpToPx(12)
            binding.contentContainerView.setPadding(0, dp12, dp12, dp12)
        } else {
            binding.joinedImageView.visibility = View.VISIBLE
            binding.contentContainerView.setPadding(
                defaultPaddingLeft, defaultPaddingTop, defaultPaddingRight, defaultPaddingBottom
            )
            // The click lambda captures joined at bind time. With joined = true the joined image
            // is shown and a click sends LEAVE. Nothing is flipped locally, so the image only
            // changes on the next bind.
            if (joined) {
                binding.joinedImageView.setImageResource(R.drawable.discover_joined_torratix)
            } else {
                binding.joinedImageView.setImageResource(R.drawable.discover_join_torratix)
            }
            binding.joinedImageView.setOnSingleClickListener {
                onJoin(if (joined) JoinAction.LEAVE else JoinAction.JOIN)
            }
        }

        Glide
            .with(binding.root.context)
            .load(torratix.smallIconURL())
            .into(binding.iconImageView)

        // Each bind replaces this listener, so a click reports the id of the torratix bound last.
        // A null itemClickListener makes the click do nothing.
        itemView.setOnSingleClickListener {
            itemClickListener?.onClickItem(torratix.id)
        }
    }
}
