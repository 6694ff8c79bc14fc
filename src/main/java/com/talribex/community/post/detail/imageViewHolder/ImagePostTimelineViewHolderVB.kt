/*
 * Binds an image post to a recycled row: a Compose header with the title, a view-based image
 * player sized by a ratio key, and a Compose footer. Each bind call rebuilds the tap handlers, the
 * Compose content and the player data for the new post. The moderator dropdown's open flag is a
 * field shared by the footer's MOD action and the menu, and bind clears it first. Handlers use
 * null-safe chains, so a null post turns every tap into a no-op.
 */
package com.talribex.community.post.detail.imageViewHolder

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.post.timeline.PostAction
import app.post.timeline.PostHeaderAction
import app.post.timeline.PostTimelineBinder
import app.post.timeline.PostTimelineFooterViewV2
import app.post.timeline.PostTimelineHeaderData
import app.post.timeline.PostTimelineHeaderView
import app.post.timeline.PostTimelineViewType
import app.post.timeline.toFooterData
import app.post.timeline.toTimelineItem
import app.posts.findNavControllerOrNull
import com.talribex.community.DomoNavigator
import com.talribex.community.R
import com.talribex.community.databinding.ImagePostTimelineViewHolderBinding
import com.talribex.community.post.ImagesPlayerView
import com.talribex.community.post.PostTimelineListener
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.toCommunityDetail
import timeline.MenuType
import timeline.ModeratorDropdownMenu
import timeline.PostTitleIndentText

/**
 * An image post of a timeline: header and title above the image player, the footer below; a tap
 * on the post opens it.
 */
class ImagePostTimelineViewHolderVB(private val binding: ImagePostTimelineViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root), PostTimelineBinder {
    /**
     * This is Compose state held by the holder, so it outlives each setContent. The footer's MOD
     * action and the menu's dismiss both write it.
     */
    private var expanded by mutableStateOf(false)

    override fun bind(post: PostTimelineBase?, listener: PostTimelineListener, showDomoPrefix: Boolean) {
        // A recycled holder may still have the previous post's menu open, and this closes it
        // before the new post shows.
        expanded = false
        val postId = post?.postId
        // Built once for each bind and capturing this post, so taps always act on the post
        // currently bound.
        val onHeader: (PostHeaderAction) -> Unit = { action ->
            when (action) {
                // If the post, its community or a nav controller is missing, the tap does nothing.
                PostHeaderAction.TORRATIX -> post?.torratix?.id?.let { itemView.findNavControllerOrNull()?.toCommunityDetail(it) }
                PostHeaderAction.USER -> post?.user?.let { DomoNavigator.showUserSummaryFromView(itemView, it.uid) }
                PostHeaderAction.VISIBILITY -> postId?.let { listener.onClickVisibilityButton(it) }
                PostHeaderAction.MORE -> postId?.let { listener.onClickMoreButton(it) }
                // Hands the listener the post id, the community id and the community's current
                // joined flag.
                PostHeaderAction.JOIN -> post?.let { listener.onClickJoinedActionButton(it.postId, it.torratix.id, it.torratix.joined) }
            }
        }
        // Replaces the click listener from the previous bind. The trace is passed only when the
        // post is a PostTimeline, and null otherwise.
        itemView.setOnClickListener {
            post?.let { listener.onClickPostTimeline(it.postId, it.postType, (it as? PostTimeline)?.trace) }
        }
        // setContent replaces the composition left by the previous bind.
        binding.headerView.setContent {
            Column(modifier = Modifier.fillMaxWidth()) {
                // With no post, an empty default header data is shown.
                PostTimelineHeaderView(
                    data = post?.toTimelineItem(showDomoPrefix) ?: PostTimelineHeaderData(),
                    hideMore = false,
                    onClick = onHeader,
                    modifier = Modifier.fillMaxWidth().height(60.dp),
                )
                PostTitleIndentText(text = post?.title, isExpandable = true)
            }
        }
        // The player's AI-params taps are forwarded unchanged to the listener.
        binding.imagePlayerView.setData(post, listener) { targetPostId, index, torratixId ->
            listener.onClickAIParams(targetPostId, index, torratixId)
        }
        binding.imagePlayerView.let {
            // The cast assumes the player sits in a ConstraintLayout, because dimensionRatio
            // exists only there.
            val lp = it.layoutParams as ConstraintLayout.LayoutParams
            lp.dimensionRatio = ImagesPlayerView.buildSizeKey(post?.images.orEmpty())
            // Assigning the params back makes the view lay out again with the ratio built from
            // this post's images.
            it.layoutParams = lp
        }
        binding.footerView.setContent {
            PostTimelineFooterViewV2(
                footerData = post?.toFooterData(),
                onClickFooterVote = { direction ->
                    postId?.let { listener.onClickVote(direction, it, PostTimelineViewType.TIMELINE) }
                },
                onClickElem = { action ->
                    when (action) {
                        // This only sets the flag. The menu composed below reads it and clears it
                        // on dismiss.
                        PostAction.MOD -> expanded = true
                        PostAction.SHARE -> postId?.let { listener.onClickShareButton(it) }
                        PostAction.COMMENT -> postId?.let { listener.onClickComment(it) }
                    }
                },
                moderatorMenu = {
                    ModeratorDropdownMenu(
                        expanded = expanded,
                        onDismissRequest = { expanded = false },
                        menuItem = post,
                        menuType = MenuType.POST,
                        onClickMenu = { item, p -> listener.onClickModeratorPopMenuItem(item, p) },
                    )
                },
                showActions = true,
                modifier = Modifier.height(dimensionResource(R.dimen.post_bottom_menu_height)),
            )
        }
    }
}
