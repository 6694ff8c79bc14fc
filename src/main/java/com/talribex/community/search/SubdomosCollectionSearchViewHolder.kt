/*
 * Binds one community into a search result card: banner, icon, name, member count, member text,
 * description and join button. Holders are reused, so every bind resets all listeners, images and
 * button state. Taps on the card and on the join button send the community id to the optional
 * listener. The description's line limit is adjusted once, after the next layout pass.
 */
package com.talribex.community.search

import com.talribex.community.service.model.TorratixBase
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talribex.community.R
import com.talribex.community.communityDetail.CommunityActionButton
import com.talribex.community.databinding.SubdomosCollectionSearchItemViewBinding
import com.talribex.community.loadTorratixIcon
import com.talribex.community.service.model.JoinAction
import com.talribex.community.service.model.Torratix
import com.talribex.community.service.model.memberDescription
import com.talribex.community.service.model.smallIconURL
import kotlin.math.min
import rx.setOnSingleClickListener

class SubdomosCollectionSearchViewHolder(
    val binding: SubdomosCollectionSearchItemViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // Clips the children to the root's outline, such as the rounded shape of its background.
        binding.root.clipToOutline = true
    }
    fun bind(torratix: TorratixBase,
             listener: DomoSubdomosCollectionSearchAdapter.TorratixActionListener?) {
        val context = itemView.context ?: return

        // Holds the Glide target when the banner has a URL, and null when the image or its URL is
        // absent.
        val bannerDraw = torratix.bannerImage?.url?.let {
            Glide.with(context).load(it).into(binding.bannerImageView)
        }
        if (bannerDraw == null) {
            // Cancels any load started by an earlier bind of this reused view, so an old banner
            // cannot arrive over the default.
            Glide.with(context).clear(binding.bannerImageView)
            binding.bannerImageView.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.torratix_default_detail_background)
            )
        }

        itemView.setOnSingleClickListener {
            listener?.onClickItemView(torratix.id)
        }

        // The action is fixed from joined at bind time; for example, joined = true sends LEAVE and
        // false sends JOIN.
        binding.joinActionButton.setOnClickListener {
            listener?.onClickJoinActionButton(
                torratix.id,
                if (torratix.joined) JoinAction.LEAVE else JoinAction.JOIN
            )
        }

        val glide = Glide.with(context)
        glide.loadTorratixIcon(torratix.smallIconURL()).into(binding.iconImageView)

        binding.torratixNameText.text = torratix.name
        binding.memberCountText.text = torratix.memberCount.toString()

        binding.membersTextView.text = torratix.memberDescription(context)

        binding.descriptionTextView.text = torratix.description
        // Once laid out, cap the description at two lines with an ellipsis if it does not fit
        binding.descriptionTextView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removing itself first makes this run once per bind. Otherwise setLines below
                // would cause another layout change and run it again.
                binding.descriptionTextView.removeOnLayoutChangeListener(this)

                val lineHeight = binding.descriptionTextView.lineHeight
                // Counts how many whole lines fit the view's height; a height of 120 with a line
                // height of 40 gives 3. A zero line height yields 0 instead of dividing by zero.
                val lines = if (lineHeight > 0) {
                    binding.descriptionTextView.height / lineHeight
                } else {
                    0
                }

                // When the text's line count differs from the lines that fit, for example 5
                // against 3, the view is set to min(2, 3) = 2 lines with an end ellipsis. The text
                // is then set again under those limits.
                if (binding.descriptionTextView.lineCount != lines) {
                    binding.descriptionTextView.setLines(min(2, lines))
                    binding.descriptionTextView.ellipsize = TextUtils.TruncateAt.END
                    binding.descriptionTextView.text = torratix.description
                }
            }
        })

        // Joined shows grey styling with no icon; not joined shows normal styling with the join
        // icon.
        if (torratix.joined) {
            binding.joinActionButton.setData(
                context.getString(R.string.joined), null,
                CommunityActionButton.ButtonStyle.SEARCH_GREY
            )
        } else {
            binding.joinActionButton.setData(
                context.getString(R.string.join),
                ContextCompat.getDrawable(context, R.drawable.search_join_button_icon),
                CommunityActionButton.ButtonStyle.SEARCH_NORMAL
            )
        }
    }
}
