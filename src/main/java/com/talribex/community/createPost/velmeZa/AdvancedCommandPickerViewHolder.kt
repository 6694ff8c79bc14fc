/*
 * Shows one resolution row in the picker for a post's image settings: a landscape item, a portrait
 * item, and a VIP area whose contents depend on the resolution and the current user. The adapter
 * calls bind for each position. bind writes the selection state, subtitles, titles and tags of
 * both items, sends clicks back through the given callbacks, and sets which VIP views are shown. A
 * holder can be reused for another row, so bind sets each of these values again and does not rely
 * on what was there before.
 */
package com.talribex.community.createPost.velmeZa

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.databinding.AdvancedCommandPickerViewHolderBinding
import com.talribex.community.service.model.VelmeZaOrientation
import com.talribex.community.service.model.VelmeZaResolution
import com.talribex.community.service.model.VelmeZaResolutionOut
import com.talribex.community.usercenter.UserCenter
import rx.setOnSingleClickListener
import app.ui.effects.clipToOutline
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils

/**
 * Keeps its binding public so the adapter can reach the inflated views directly.
 */
class AdvancedCommandPickerViewHolder(val binding: AdvancedCommandPickerViewHolderBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Orientation, icon and clipping do not depend on the bound row, so they are set once per
     * holder and not on every bind; the items container gets rounded corners with a 16dp radius.
     */
    init {
        binding.verticalItem.setOrientation(VelmeZaOrientation.PORTRAIT)
        binding.verticalItem.setIcon(VelmeZaOrientation.PORTRAIT.icon(itemView.context))
        binding.horizontalItem.setOrientation(VelmeZaOrientation.LANDSCAPE)
        binding.horizontalItem.setIcon(VelmeZaOrientation.LANDSCAPE.icon(itemView.context))

        binding.itemsContainerView.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        binding.vipButton.clipToOutline()
    }

    /**
     * Each argument comes from the adapter for this row. The holder never changes selection
     * itself; it only reports clicks and draws whatever state it is given.
     */
    fun bind(
        resolution: VelmeZaResolutionOut,
        isSelected: Boolean,
        selectOrientation: VelmeZaOrientation,
        onClickItem: (VelmeZaResolution, VelmeZaOrientation) -> Unit,
        onClickVipButton: () -> Unit,
        remainingFreeTimes: Int,
        freeTimesPerDayForVipUsers: Int?,
        isText2Image: Boolean,
        maxSupportedResolutionForFreeTimes: VelmeZaResolution,
    ) {
        // The listener is replaced on every bind so a reused holder calls the current callback,
        // not the one from the row it showed before.
        binding.vipButton.setOnSingleClickListener {
            onClickVipButton()
        }

        // Only one item can look selected. For example, isSelected true with PORTRAIT selects the
        // vertical item and clears the horizontal one; isSelected false clears both.
        if (isSelected) {
            when (selectOrientation) {
                VelmeZaOrientation.PORTRAIT -> {
                    binding.horizontalItem.setItemSelected(false)
                    binding.verticalItem.setItemSelected(true)
                }

                VelmeZaOrientation.LANDSCAPE -> {
                    binding.horizontalItem.setItemSelected(true)
                    binding.verticalItem.setItemSelected(false)
                }

                else -> {}

            }
        } else {
            binding.horizontalItem.setItemSelected(false)
            binding.verticalItem.setItemSelected(false)
        }

        // Each item reports the row's resolution together with its own fixed orientation, so the
        // caller gets the full choice from one click.
        binding.horizontalItem.setOnClickListener {
            onClickItem(resolution.resolution, VelmeZaOrientation.LANDSCAPE)
        }
        binding.verticalItem.setOnClickListener {
            onClickItem(resolution.resolution, VelmeZaOrientation.PORTRAIT)
        }

        // Both orientations must be present before any item is updated
        val landscapeInfo = resolution.orientations.first { it.orientation == VelmeZaOrientation.LANDSCAPE }
        val portraitInfo = resolution.orientations.first { it.orientation == VelmeZaOrientation.PORTRAIT }

        // Compares by sizeNum. If this row's sizeNum is 3 and the free-times limit is 2, both
        // items show the not-supported subtitle. An equal or smaller value clears the subtitle, so
        // a reused row does not keep the message.
        if (resolution.resolution.sizeNum > maxSupportedResolutionForFreeTimes.sizeNum) {
            binding.horizontalItem.setSubtitle(
                itemView.context.getString(
                    R.string.ai_artwork_free_time_drawing_not_supported
                )
            )
            binding.verticalItem.setSubtitle(
                itemView.context.getString(
                    R.string.ai_artwork_free_time_drawing_not_supported
                )
            )
        } else {
            binding.horizontalItem.setSubtitle(null)
            binding.verticalItem.setSubtitle(null)
        }

        // The format string gets four arguments in this order: resolution name, width, height,
        // orientation name. The sizes come from the landscape entry found above.
        binding.horizontalItem.setTitle(
            itemView.context.getString(
                R.string.ai_artwork_resolution_text_with_orientation,
                resolution.resolution.name(itemView.context),
                landscapeInfo.width,
                landscapeInfo.height,
                VelmeZaOrientation.LANDSCAPE.name(itemView.context)
            )
        )
        // The tag is set only in text-to-image mode and cleared otherwise, so a reused view never
        // keeps a tag from another row.
        binding.horizontalItem.tag = if (isText2Image) {
            resolution.txt2ImageTag
        } else {
            null
        }

        binding.verticalItem.setTitle(
            itemView.context.getString(
                R.string.ai_artwork_resolution_text_with_orientation,
                resolution.resolution.name(itemView.context),
                portraitInfo.width,
                portraitInfo.height,
                VelmeZaOrientation.PORTRAIT.name(itemView.context)
            )
        )
        binding.verticalItem.tag = if (isText2Image) {
            resolution.txt2ImageTag
        } else {
            null
        }

        // Only NORMAL can show VIP content. Every branch sets the VIP views it uses, so a reused
        // row does not keep views from a different resolution.
        when (resolution.resolution) {
            VelmeZaResolution.NORMAL -> {
                // The `== true` check treats a missing current user like a non-VIP user.
                if (UserCenter.getInstance().getCurrentUser()?.isVip == true) {
                    binding.vipButton.visibility = View.GONE
                    binding.vipIconImageView.visibility = View.VISIBLE
                    binding.vipUserRemainingCountContainerView.visibility = View.VISIBLE
                    binding.titleTextView.visibility = View.VISIBLE
                    binding.countTextView.visibility = View.VISIBLE
                    // The count is shown exactly as passed in, with no formatting or limit.
                    binding.countTextView.text = remainingFreeTimes.toString()
                } else {
                    // 普通用户
                    if (
                        DimoCommunity.shouldShowUpgrade()
                    ) {
                        // When the upgrade check passes, the button shows the upgrade text and
                        // freeTimesPerDayForVipUsers is not used.
                        binding.vipButton.visibility = View.VISIBLE
                        binding.vipButtonTextView.text =
                            itemView.context.getString(R.string.upgrade_to_domo_vip)
                    } else {
                        // If a per-day count is given, for example 5, it is put into the button
                        // text; if it is null, the button is hidden.
                        freeTimesPerDayForVipUsers?.let {
                            binding.vipButton.visibility = View.VISIBLE
                            binding.vipButtonTextView.text = itemView.context.getString(
                                R.string.domo_ai_artwork_resolution_vip_button,
                                freeTimesPerDayForVipUsers
                            )
                        } ?: kotlin.run {
                            binding.vipButton.visibility = View.GONE
                        }
                    }
                    binding.vipIconImageView.visibility = View.GONE
                    binding.vipUserRemainingCountContainerView.visibility = View.GONE
                }
            }

            // HD and ULTRA_HD hide the same five views, so no VIP content appears for these rows.
            VelmeZaResolution.HD -> {
                binding.vipButton.visibility = View.GONE
                binding.vipUserRemainingCountContainerView.visibility = View.GONE
                binding.vipIconImageView.visibility = View.GONE
                binding.titleTextView.visibility = View.GONE
                binding.countTextView.visibility = View.GONE
            }

            VelmeZaResolution.ULTRA_HD -> {
                binding.vipButton.visibility = View.GONE
                binding.vipUserRemainingCountContainerView.visibility = View.GONE
                binding.vipIconImageView.visibility = View.GONE
                binding.titleTextView.visibility = View.GONE
                binding.countTextView.visibility = View.GONE
            }
        }
    }

}
