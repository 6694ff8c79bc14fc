/*
 * Composes one post card in a Column: a header built from the post with toTimelineItem, the title,
 * the caller's type-specific content, and a footer built with toFooterData. The local onHeader and
 * onAction map header and footer taps to PostTimelineListener calls or navigation. The moderator
 * menu's open flag is the only state kept here; the footer's MOD action sets it and the menu's
 * dismiss clears it. A null post still renders, with default header data and actions that do
 * nothing.
 */
package com.talribex.community.post

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.unit.dp
import app.post.timeline.PostAction
import app.post.timeline.PostHeaderAction
import app.post.timeline.PostTimelineFooterViewV2
import app.post.timeline.PostTimelineHeaderData
import app.post.timeline.PostTimelineHeaderView
import app.post.timeline.PostTimelineViewType
import app.post.timeline.PostTimelineViewWrapperComposables
import app.post.timeline.toFooterData
import app.post.timeline.toTimelineItem
import app.posts.findNavControllerOrNull
import com.talribex.community.DomoNavigator
import com.talribex.community.R
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.toCommunityDetail
import timeline.MenuType
import timeline.ModeratorDropdownMenu
import timeline.PostTitleIndentText

/**
 * A post of a timeline (or the head of its detail page): the header with the community, author
 * and buttons, the title, the [content] of its type, and the footer with votes, comments and
 * share or the moderator menu. Taps go to [listener]; on a timeline ([detail] false) a tap on the
 * post opens it.
 */
@Composable
fun PostTimelineViewWrapper(
    post: PostTimelineBase?,
    detail: Boolean,
    listener: PostTimelineListener?,
    showInteractions: Boolean,
    showHeader: Boolean,
    showFooter: Boolean,
    modifier: Modifier? = Modifier,
    content: @Composable ColumnScope.() -> Unit = PostTimelineViewWrapperComposables.emptyContent,
) {
    // remember keeps the flag across recompositions. It resets to false when this card leaves the
    // composition.
    var moderatorMenuExpanded by remember { mutableStateOf(false) }
    val view = LocalView.current
    val postId = post?.postId

    fun onHeader(action: PostHeaderAction) {
        when (action) {
            // Navigates only when the hosting view has a NavController; otherwise the tap does
            // nothing.
            PostHeaderAction.TORRATIX -> post?.torratix?.id?.let { view.findNavControllerOrNull()?.toCommunityDetail(it) }
            PostHeaderAction.USER -> post?.user?.let { DomoNavigator.showUserSummaryFromView(view, it.uid) }
            PostHeaderAction.VISIBILITY -> postId?.let { listener?.onClickVisibilityButton(it) }
            PostHeaderAction.MORE -> postId?.let { listener?.onClickMoreButton(it) }
            PostHeaderAction.JOIN -> post?.let {
                // joined == true turns a null joined into false, so an unknown state is reported
                // as not joined.
                listener?.onClickJoinedActionButton(it.postId, it.torratix.id, it.torratix.joined == true)
            }
        }
    }

    fun onAction(action: PostAction) {
        when (action) {
            // MOD only opens the dropdown. The chosen item reaches the listener through
            // onClickMenu below.
            PostAction.MOD -> moderatorMenuExpanded = true
            PostAction.SHARE -> postId?.let { listener?.onClickShareButton(it) }
            PostAction.COMMENT -> postId?.let { listener?.onClickComment(it) }
        }
    }

    // The whole card is tappable only on a timeline with both a post and a listener. The trace is
    // sent only when the post is a PostTimeline, otherwise null.
    val clickable = if (!detail && post != null && listener != null) {
        Modifier.clickable { listener.onClickPostTimeline(post.postId, post.postType, (post as? PostTimeline)?.trace) }
    } else {
        Modifier
    }
    // A null modifier argument falls back to a plain Modifier before the background and click are
    // added.
    Column(
        modifier = (modifier ?: Modifier).background(colorResource(R.color.domo_background)).then(clickable),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (showHeader) {
            // Without a post the header gets default PostTimelineHeaderData. hideMore follows
            // showInteractions, the same flag passed to toTimelineItem.
            PostTimelineHeaderView(
                data = post?.toTimelineItem(showInteractions) ?: PostTimelineHeaderData(),
                hideMore = !showInteractions,
                onClick = ::onHeader,
                modifier = Modifier.fillMaxWidth().height(60.dp),
            )
        }
        // On a timeline the title can expand but cannot be selected; on the detail page it is the
        // other way round.
        PostTitleIndentText(text = post?.title, isExpandable = !detail, isSelectable = detail)
        // Runs in this Column's scope, so the content stacks between the title and the footer.
        content()
        if (showFooter) {
            // Every vote is reported with PostTimelineViewType.TIMELINE whatever detail is, and
            // showActions is fixed to true. The menu slot renders ModeratorDropdownMenu with the
            // remembered flag.
            PostTimelineFooterViewV2(
                footerData = post?.toFooterData(),
                onClickFooterVote = { direction ->
                    postId?.let { listener?.onClickVote(direction, it, PostTimelineViewType.TIMELINE) }
                },
                onClickElem = ::onAction,
                moderatorMenu = {
                    ModeratorDropdownMenu(
                        expanded = moderatorMenuExpanded,
                        onDismissRequest = { moderatorMenuExpanded = false },
                        menuItem = post,
                        menuType = MenuType.POST,
                        onClickMenu = { item, p -> listener?.onClickModeratorPopMenuItem(item, p) },
                    )
                },
                showActions = true,
                modifier = Modifier.height(dimensionResource(R.dimen.post_bottom_menu_height)),
            )
        }
    }
}
