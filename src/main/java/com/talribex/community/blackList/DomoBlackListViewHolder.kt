/*
 * Binds one blacklist entry to a recycled row view. bind connects the move-out button and the row
 * tap to the adapter's listener. It then uses the item's type to choose which icon view to show,
 * and loads that view's image with Glide.
 */
package com.talribex.community.blackList

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.posts.addTorratixPrefix
import app.posts.addUserPrefix
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import com.talribex.community.databinding.DomoBlackListViewHolderBinding
import com.talribex.community.loadTorratixIcon
import com.talribex.community.loadUserAvatar
import com.talribex.community.service.model.BlackListItem
import com.talribex.community.service.model.BlackListTargetType
import rx.setOnSingleClickListener

/**
 * Holder for one blacklist row, shown either as a torratix or as a user depending on the item's
 * type.
 */
class DomoBlackListViewHolder(
    val binding: DomoBlackListViewHolderBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Rounding is set once per holder in init, because the clipping depends only on the views and
     * not on the bound item.
     */
    init {
        binding.moveOutButton.clipToRoundedOutline(ScreenUtils.dpToPx(20))
        binding.torratixIconImageView.clipToRoundedOutline(ScreenUtils.dpToPx(8))
    }

    /**
     * This runs again each time the holder is reused. Both listeners are replaced with closures
     * over the new item; keeping the old ones would report the previously bound entry.
     */
    fun bind(blackListItem: BlackListItem, listener: DomoBlackListAdapter.ItemActionListener) {
        binding.moveOutButton.setOnClickListener { listener.onClickMoveOutButton(blackListItem) }
        itemView.setOnSingleClickListener( ItemClickAction(listener, blackListItem))

        when (blackListItem.type) {
            BlackListTargetType.TORRATIX -> {
                binding.nameTextView.text =
                    blackListItem.name.addTorratixPrefix()
                // Each branch sets both visibilities because a recycled holder may still be
                // showing the other icon view from its last item.
                binding.userAvatarImageView.visibility = View.GONE
                binding.torratixIconImageView.visibility = View.VISIBLE
                Glide.with(itemView.context)
                    .loadTorratixIcon(blackListItem.icon)
                    .into(binding.torratixIconImageView)
            }

            BlackListTargetType.USER -> {
                binding.nameTextView.text =
                    blackListItem.name.addUserPrefix()
                binding.userAvatarImageView.visibility = View.VISIBLE
                binding.torratixIconImageView.visibility = View.GONE
                Glide.with(itemView.context).loadUserAvatar(blackListItem.icon)
                    .into(binding.userAvatarImageView)
            }

            else -> Unit
        }
    }
}
