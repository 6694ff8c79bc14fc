/*
 * Renders one post card for moderators as a Compose column: a header, the title, content supplied
 * by the caller, the vote/comment/share footer with a moderator dropdown, and then either
 * moderation buttons or an action log, depending on the post's processing status. Local handler
 * functions route clicks, and most of them forward the post or torratix id to the optional
 * ManagerTimelineListener, so a null listener or a null postId turns those clicks into no-ops. The
 * only remembered state is whether the moderator dropdown is open. The footer's MOD action opens
 * it and the dropdown's dismiss callback closes it.
 */
package com.talribex.community.post

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import app.posts.PreviewData
import app.posts.findNavControllerOrNull
import app.post.timeline.ModPostTimelineComposables
import app.post.timeline.ModPostTimelineHeaderData
import app.post.timeline.ModPostTimelineModActionLogView
import app.post.timeline.PostAction
import app.post.timeline.PostTimelineFooterViewV2
import app.post.timeline.PostTimelineHeader
import app.post.timeline.PostTimelineViewType
import app.post.timeline.TimelineHeaderItem
import app.post.timeline.toFooterData
import app.post.timeline.toHeaderData
import analytics3.AnalyticsEvent
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoNavigator
import com.talribex.community.toCommunityDetail
import com.talribex.community.R
import com.talribex.community.managerCenter.ManagerTimelineListener
import com.talribex.community.service.model.ModPostTimeline
import com.talribex.community.service.model.ModProcessStatus
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.service.model.TorratixPostTimeline
import com.talribex.community.service.model.VoteDirection
import domo.manager.ModActionType
import domo.manager.TimelineModFooterView
import timeline.ModeratorAction as ModMenuAction
import timeline.MenuType
import timeline.ModeratorDropdownMenu
import timeline.PostTitleIndentText

@Composable
fun ModPostTimelineViewWrapper(
    base : PostTimelineBase?,
    listener : ManagerTimelineListener?,
    titleExpandable: Boolean,
    titleTruncated: Boolean ,
    showCheckbox : Boolean,
    unselected : Boolean,
    modifier: Modifier = Modifier,
    content : @Composable ColumnScope.() -> Unit
){

    // Survives recomposition through remember. Only PostAction.MOD sets it to true, and only the
    // dropdown's onDismissRequest sets it back to false.
    var modMenuState by remember { mutableStateOf(false) }

    val postId = base?.postId
    val torratixId = base?.torratix?.id

    // A null base still renders a card: the header falls back to a default
    // ModPostTimelineHeaderData, while footerData stays null.
    val headerData = base?.toHeaderData() ?: ModPostTimelineHeaderData()
    val footerData = base?.toFooterData()

    // Recomputed from base on every composition rather than remembered, so it follows the current
    // post. It stays UNPROCESSED when base is some other PostTimelineBase subtype, is null, or has
    // a null modStatus.
    var modActionType = ModProcessStatus.UNPROCESSED
    if (base is ModPostTimeline) {
        base.modStatus?.let { modActionType = it }
    }

    if (base is TorratixPostTimeline) {
        base.modStatus?.let {
            modActionType = it
        }
    }

    val view = LocalView.current

    // Passes the whole base, which may be null, along with the chosen dropdown item.
    fun onModPopItem(menu: ModMenuAction, base: PostTimelineBase?) {
        listener?.onClickModeratorPopMenuItem(menu, base)
    }

    // Votes are always tagged with PostTimelineViewType.TIMELINE and are dropped when postId is
    // null.
    fun onVote(vote: VoteDirection) {
        postId?.let {
            listener?.onClickVote(vote, it, PostTimelineViewType.TIMELINE)
        }
    }

    // COMMENT logs its analytics event only when postId is present. MOD logs its event and opens
    // the dropdown even without a postId. Every other PostAction is ignored.
    fun onAction(type: PostAction) {
        when (type) {
            PostAction.COMMENT -> {
                postId?.also {
                    DimoCommunity.getAnalyticsProvider()?.reportEvent(AnalyticsEvent.CLICK_COMMENT.eventName, null)
                    listener?.onClickComment(it)
                }
            }
            PostAction.SHARE -> {
                postId?.also { listener?.onClickShareButton(it) }
            }
            PostAction.MOD -> {
                DimoCommunity.getAnalyticsProvider()?.reportEvent(AnalyticsEvent.CLICK_TIMELINE_MOD.eventName, null)
                modMenuState = true
            }

            else -> {}
        }
    }

    // PASS and REMOVE are skipped when the post already has that outcome. For example, with
    // modActionType APPROVED a PASS click calls nothing, while REMOVE still reaches
    // onClickManagerDeleteButton.
    fun onModFooterAction(type: ModActionType) {
        when(type) {
            ModActionType.TAG -> {
                postId?.also { listener?.onClickManagerTagButton(it) }
            }
            ModActionType.PASS -> {
                postId?.also {
                    if (modActionType != ModProcessStatus.APPROVED) {
                        listener?.onClickManagerPassButton(it)
                    }
                }
            }
            ModActionType.REMOVE -> {
                postId?.also {
                    if (modActionType != ModProcessStatus.REMOVED) {
                        listener?.onClickManagerDeleteButton(it)
                    }
                }
            }
            ModActionType.REPORT -> {
                postId?.also { listener?.onClickManagerReportButton(it) }
            }

            else -> {}
        }
    }

    // USER and TORRATIX navigate from the host view obtained through LocalView. TORRATIX does
    // nothing if no torratix id exists or no nav controller can be found from the view. The other
    // cases only notify the listener with the post id.
    fun onHeaderItem(type: TimelineHeaderItem) {
        when (type) {
            TimelineHeaderItem.USER -> {
                base?.user?.also {
                    DomoNavigator.showUserSummaryFromView(view, it.uid)
                }
            }

            TimelineHeaderItem.TORRATIX ->  {
                torratixId?.also { view.findNavControllerOrNull()?.toCommunityDetail(it) }
            }

            TimelineHeaderItem.CHECKBOX -> {
                base?.postId?.also { listener?.onClickSelectButton(it) }
            }

            TimelineHeaderItem.MORE -> {
                base?.postId?.also { listener?.onClickMoreButton(it) }
            }

            TimelineHeaderItem.VISIBILITY -> {
                base?.postId?.also { listener?.onClickVisibilityButton(it) }
            }

            else -> {}
        }
    }


    Column(
        modifier = modifier.background(colorResource(id = R.color.domo_background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header takes a selected flag, so the unselected parameter is inverted here.
        PostTimelineHeader(data = headerData, onClick = ::onHeaderItem, showCheckbox = showCheckbox, selected = !unselected, modifier = Modifier.fillMaxWidth())

        PostTitleIndentText(text = base?.title, isTruncated = titleTruncated, isExpandable = titleExpandable)

        // The caller's content is drawn in this Column's scope, between the title and the footer.
        content()

        // The dropdown is passed in as the footer's moderatorMenu slot and gets modMenuState as
        // its open flag. The footer's height is fixed by the post_bottom_menu_height dimension
        // resource.
        PostTimelineFooterViewV2(footerData = footerData, onClickFooterVote = ::onVote, onClickElem = ::onAction, moderatorMenu = {
            ModeratorDropdownMenu(modMenuState, onDismissRequest = {
                modMenuState = false
            }, menuItem = base, menuType = MenuType.POST, onClickMenu = ::onModPopItem)
        }, showActions = true, modifier = Modifier.height(dimensionResource(id = R.dimen.post_bottom_menu_height)))

        // Unprocessed posts offer moderation actions; processed ones show the action log instead.
        if (modActionType == ModProcessStatus.UNPROCESSED) {
            TimelineModFooterView(modActionType, null, modifier = Modifier.fillMaxWidth(), onClick = ::onModFooterAction)
        }

        // The log view takes only a ModPostTimeline, so a processed TorratixPostTimeline shows
        // neither the footer actions nor a log.
        if (modActionType != ModProcessStatus.UNPROCESSED) {
            (base as? ModPostTimeline)?.let {
                ModPostTimelineModActionLogView(post = it, listener = listener)
            }
        }

    }
}

@Composable
@Preview
fun PreviewModPostTimelineViewWrapper() {
    // The listener argument is null in this preview, so every click that reaches a handler does
    // nothing apart from opening the moderator dropdown.
    ModPostTimelineViewWrapper(
        base = PreviewData.PostTimelinePreview.textTimeline,
        null,
        titleExpandable = true,
        titleTruncated = true ,
        true,
        unselected = false,
        content = ModPostTimelineComposables.emptyContent
    )
}
