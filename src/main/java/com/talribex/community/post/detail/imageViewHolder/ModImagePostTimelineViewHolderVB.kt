/*
 * Binds one moderator-timeline image post into a RecyclerView row: a Compose header, an image
 * player, and a Compose footer. bind reads the post id, torratix id and moderation status once,
 * then builds click lambdas around them. Those lambdas go to the header, the image player and the
 * footer, and each one forwards to the ManagerTimelineListener or navigates from itemView. The
 * expanded state is shared between the footer's MOD action, which opens the moderator dropdown,
 * and the dropdown's dismiss callback, which closes it. The footer shows moderation buttons while
 * the post is unprocessed, and the moderation log for any other status.
 */
package com.talribex.community.post.detail.imageViewHolder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import analytics3.AnalyticsEvent
import app.post.timeline.ModPostTimelineBinder
import app.post.timeline.ModPostTimelineHeaderData
import app.post.timeline.ModPostTimelineModActionLogView
import app.post.timeline.PostAction
import app.post.timeline.PostTimelineFooterViewV2
import app.post.timeline.PostTimelineHeader
import app.post.timeline.PostTimelineViewType
import app.post.timeline.TimelineHeaderItem
import app.post.timeline.toFooterData
import app.post.timeline.toHeaderData
import app.posts.findNavControllerOrNull
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoNavigator
import com.talribex.community.R
import com.talribex.community.databinding.ImagePostTimelineViewHolderBinding
import com.talribex.community.managerCenter.ManagerTimelineListener
import com.talribex.community.post.ImagesPlayerView
import com.talribex.community.service.model.ModPostTimeline
import com.talribex.community.service.model.ModProcessStatus
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.service.model.VoteDirection
import com.talribex.community.toCommunityDetail
import domo.manager.ModActionType
import domo.manager.TimelineModFooterView
import rx.setOnSingleClickListener
import timeline.MenuType
import timeline.ModeratorAction as ModMenuAction
import timeline.ModeratorDropdownMenu
import timeline.PostTitleIndentText

/**
 * Implements ModPostTimelineBinder, so the adapter drives it only through bind; the holder stores
 * no post itself, and the lambdas keep the values captured at the last bind.
 */
class ModImagePostTimelineViewHolderVB(private val binding: ImagePostTimelineViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root), ModPostTimelineBinder {
    /**
     * Held as Compose state so that opening or dismissing the moderator menu recomposes the footer
     * without a rebind. It belongs to the view holder, not the item, so each bind resets it.
     */
    private var expanded by mutableStateOf(false)

    override fun bind(
        timeline: ModPostTimeline?,
        listener: ManagerTimelineListener,
        isTitleExpanded: Boolean,
        showHeaderBadge: Boolean,
        isHeaderSimple: Boolean,
    ) {
        // A recycled holder would otherwise reopen a menu left open for the previous post.
        expanded = false
        // With a null timeline both ids are null, so every id-guarded callback below does nothing.
        val postId = timeline?.postId
        val torratixId = timeline?.torratix?.id

        // An empty ModPostTimelineHeaderData lets the header still compose when no timeline is
        // given.
        val headerData = timeline?.toHeaderData() ?: ModPostTimelineHeaderData()
        val footerData = timeline?.let { timeline.toFooterData() }
        // A missing timeline counts as UNPROCESSED, so the moderation bar is shown, but its clicks
        // do nothing because postId is null.
        val modStatus = timeline?.modStatus ?: ModProcessStatus.UNPROCESSED

        val onMenuClick: (PostAction) -> Unit = { action ->
            when (action) {
                // The also block is attached to the nullable result of the safe call, so expanded
                // becomes true even when no analytics provider is registered.
                PostAction.MOD ->
                    DimoCommunity.getAnalyticsProvider()?.reportEvent(AnalyticsEvent.CLICK_TIMELINE_MOD.eventName, null)
                        .also { expanded = true }

                PostAction.SHARE -> {
                    postId?.let { listener.onClickShareButton(it) }
                }

                PostAction.COMMENT -> {
                    postId?.let {
                        DimoCommunity.getAnalyticsProvider()?.reportEvent(AnalyticsEvent.CLICK_COMMENT.eventName, null)
                        listener.onClickComment(it)
                    }
                }

                else -> {}
            }
        }

        val onMenu: (ModMenuAction, PostTimelineBase?) -> Unit = { menuItem, timeline ->
            listener.onClickModeratorPopMenuItem(menuItem, timeline)
        }

        // Each vote passes the chosen direction and the post id, with TIMELINE as the view type.
        val onClickThumbButton: (VoteDirection) -> Unit = {
            postId?.let { postId ->
                listener.onClickVote(it, postId, PostTimelineViewType.TIMELINE)
            }
        }
        // USER opens the summary only when the user has a uid; TORRATIX navigates only if a
        // NavController can be found from itemView.
        val onClickElement: (TimelineHeaderItem) -> Unit = {
            when (it) {
                TimelineHeaderItem.USER -> {
                    timeline?.user?.uid?.let { uid ->
                        DomoNavigator.showUserSummaryFromView(itemView, uid)
                    }
                }

                TimelineHeaderItem.TORRATIX -> {
                    torratixId?.let {
                        itemView.findNavControllerOrNull()?.toCommunityDetail(it)
                    }
                }

                TimelineHeaderItem.CHECKBOX -> {
                    postId?.let { listener.onClickSelectButton(it) }
                }

                TimelineHeaderItem.MORE -> {
                    postId?.let { listener.onClickMoreButton(it) }
                }

                TimelineHeaderItem.VISIBILITY -> {
                    postId?.let { listener.onClickVisibilityButton(it) }
                }

                else -> {}
            }
        }
        val onModActionClick: (ModActionType) -> Unit = {
            when (it) {
                // REMOVE is not forwarded for a post that is already REMOVED, and PASS is not
                // forwarded for one already APPROVED; REPORT and TAG only need a post id.
                ModActionType.REMOVE -> {
                    postId?.takeIf { modStatus != ModProcessStatus.REMOVED }?.let { listener.onClickManagerDeleteButton(it) }
                }

                ModActionType.PASS -> {
                    postId?.takeIf { modStatus != ModProcessStatus.APPROVED }?.let { listener.onClickManagerPassButton(it) }
                }

                ModActionType.REPORT -> {
                    postId?.let { listener.onClickManagerReportButton(it) }
                }

                ModActionType.TAG -> {
                    postId?.let { listener.onClickManagerTagButton(it) }
                }

                else -> {}
            }


        }
        // The listener is set again on every bind, so a tap anywhere else on the row opens the
        // current post, not the one previously bound here.
        itemView.setOnSingleClickListener {
            postId?.let { listener.onClickTimelineItem(it) }
        }
        // setContent replaces the previous composition, so the header always reflects the header
        // data and lambdas from this bind.
        binding.headerView.setContent {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                PostTimelineHeader(
                    headerData,
                    onClickElement,
                    isHeaderSimple.not(),
                    showHeaderBadge,
                    Modifier.fillMaxWidth(),
                )
                PostTitleIndentText(
                    text = timeline?.title,
                    isExpanded = isTitleExpanded,
                    isTruncated = false,
                )
            }
        }

        // Built from the post's images, or from an empty list when there are none, and applied
        // below as the player's aspect ratio.
        val sizeKey = ImagesPlayerView.buildSizeKey(timeline?.images.orEmpty())

        // 设置图片数据
        binding.imagePlayerView.setData(
            timeline,
            listener,
            onClickAIParams = { targetPostId, index, targetTorratixId ->
                listener.onClickAIParams(targetPostId, index, targetTorratixId)
            },
        )
        binding.imagePlayerView.let {
            // The cast requires the player to sit directly in a ConstraintLayout; assigning
            // layoutParams back makes the view lay out again with the new ratio.
            val lp = it.layoutParams as ConstraintLayout.LayoutParams
            lp.dimensionRatio = sizeKey
            it.layoutParams = lp
        }
        binding.footerView.setContent {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The dropdown is passed in as a slot and reads expanded, so opening or dismissing
                // it recomposes just this content.
                PostTimelineFooterViewV2(
                    footerData,
                    onClickThumbButton,
                    onMenuClick,
                    {
                        ModeratorDropdownMenu(
                            expanded = expanded,
                            onDismissRequest = {
                                expanded = false
                            },
                            menuItem = timeline,
                            menuType = MenuType.POST,
                            onClickMenu = onMenu,
                        )
                    },
                    true,
                    Modifier.height(dimensionResource(R.dimen.post_bottom_menu_height)),
                )
                // Approve, remove, report and tag buttons appear only while the post awaits
                // moderation.
                if (modStatus == ModProcessStatus.UNPROCESSED) {
                    TimelineModFooterView(modStatus, null,onModActionClick, Modifier.fillMaxWidth())
                }
                // For any other status, the action log is shown instead, but only with a real
                // timeline to show it for.
                if (modStatus != ModProcessStatus.UNPROCESSED && timeline != null) {
                    ModPostTimelineModActionLogView(post = timeline, listener = listener)
                }
            }
        }
    }
}
