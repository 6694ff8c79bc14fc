/*
 * Shows one post as a grid cell: its first image, an image count when there are several, and a
 * private icon for ONLY_MYSELF posts.
 */
package com.talribex.community.media

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.talribex.community.databinding.UserPostsMediaImageViewHolderBinding
import com.talribex.community.loadWithDefaultBackground
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.PostVisibility
import com.talribex.community.toTimelineUri
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils

class UserPostsMediaImageViewHolder(
    val binding: UserPostsMediaImageViewHolderBinding
) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {

    /**
     * Rounds the count label once per holder, as the clip does not depend on the post.
     */
    init {
        binding.imagesCountTextView.clipToRoundedOutline(ScreenUtils.dpToPx(16))
    }

    fun bind(post: PostTimeline) {
        // A post with no images, or no URL on its first image, passes null to
        // loadWithDefaultBackground.
        Glide.with(itemView.context)
            .loadWithDefaultBackground(
                post.images?.firstOrNull()?.url?.toTimelineUri()
            )
            .into(binding.imageView)
        val postImagesCount = post.images?.size ?: 0

        // Both branches set the label, since recycled holders keep the previous post's state;
        // invisible keeps its space in the layout.
        if (postImagesCount > 1) {
            binding.imagesCountTextView.isVisible = true
            binding.imagesCountTextView.text = (post.images?.size ?: 0).toString()
        } else {
            binding.imagesCountTextView.isInvisible = true
        }

        binding.privateIconImageView.isVisible =
            post.visibility == PostVisibility.ONLY_MYSELF

        // Leave a 1dp gap to the right of every cell except those in the last of the three columns.
        if (absoluteAdapterPosition > 0 && (absoluteAdapterPosition - 1) % BaseUserPostsMediaFragment.SPAN_COUNT != 2) {
            binding.imageContainerView.setPadding(0, 0, ScreenUtils.dpToPx(1), 0)
        } else {
            binding.imageContainerView.setPadding(0, 0, 0, 0)
        }
    }
}
