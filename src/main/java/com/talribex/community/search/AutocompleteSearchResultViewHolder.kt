/*
 * Binds one autocomplete result row and lays it out by the result's type. User rows get a 52dp
 * avatar and the mo count. Torratix rows get a 36dp rounded icon and a member label with the
 * member count. Each branch sets its own icon size, margins and texts, so a recycled holder is
 * rewritten when its type changes. Any other type leaves these views as they were and only updates
 * the separator.
 */
package com.talribex.community.search

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talribex.community.R
import com.talribex.community.databinding.AutocompleteSearchResultItemBinding
import com.talribex.community.loadTorratixIcon
import com.talribex.community.loadUserAvatar
import com.talribex.community.service.model.SearchAutoCompleteResult
import com.talribex.community.service.model.SearchItemType
import app.ui.effects.clipToRoundedOutline
import app.posts.addTorratixPrefix
import app.posts.addUserPrefix
import app.util2.ScreenUtils

class AutocompleteSearchResultViewHolder(val binding: AutocompleteSearchResultItemBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Sizes are in dp and are converted with ScreenUtils.dpToPx before they are used as layout
         * params.
         */
        private const val TORRATIX_ICON_SIZE = 36
        private const val USER_ICON_SIZE = 52
    }

    /**
     * isLastResult defaults to false, so the separator shows unless the caller marks the row as
     * last.
     */
    fun bind(searchResult: SearchAutoCompleteResult, isLastResult: Boolean = false) {
        when (searchResult.type) {
            SearchItemType.USER -> {
                // For users, the icon is 52dp square with an 8dp left margin.
                binding.iconView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    height = ScreenUtils.dpToPx(USER_ICON_SIZE)
                    width = ScreenUtils.dpToPx(USER_ICON_SIZE)
                    setMargins(ScreenUtils.dpToPx(8), 0, 0, 0)
                }
                Glide.with(itemView.context).loadUserAvatar(searchResult.avatarIcon).into(binding.iconView)
                // User rows show a mo count, while torratix rows show a member count.
                binding.flatTextView.text = itemView.context.getString(R.string.mo)
                binding.countTextView.text = searchResult.mo.toString()
                binding.nameTextView.text = searchResult.name.addUserPrefix()
                // The info block has no left margin and a 16dp right margin in user rows.
                binding.infoContainerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    setMargins(0, 0, ScreenUtils.dpToPx(16), 0)
                }
            }
            SearchItemType.TORRATIX -> {
                binding.iconView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    height = ScreenUtils.dpToPx(TORRATIX_ICON_SIZE)
                    width = ScreenUtils.dpToPx(TORRATIX_ICON_SIZE)
                    setMargins(ScreenUtils.dpToPx(16), 0, 0, 0)
                }
                // Rounds the icon's corners with an 8dp radius, converted to pixels.
                binding.iconView.clipToRoundedOutline(ScreenUtils.dpToPx(8))
                Glide.with(itemView.context).loadTorratixIcon(searchResult.icon).into(binding.iconView)
                // The label text comes from the result itself, given the context to resolve
                // resources.
                binding.flatTextView.text = searchResult.memberDescription(itemView.context)
                binding.countTextView.text = searchResult.members.toString()
                binding.nameTextView.text = searchResult.name.addTorratixPrefix()
                // For torratix rows, the info block has 8dp on the left and 16dp on the right.
                binding.infoContainerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    setMargins(ScreenUtils.dpToPx(8), 0, ScreenUtils.dpToPx(16), 0)
                }
            }
            else -> {}
        }
        // Set outside the when, so it applies to every type, including the ones not handled above.
        binding.separatorView.visibility = if (isLastResult) View.GONE else View.VISIBLE
    }
}
