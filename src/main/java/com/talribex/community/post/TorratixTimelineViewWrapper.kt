/*
 * Lays out one community post as a column: an optional author header, the title, the caller's
 * content block, and an optional footer with vote, share, comment and moderator actions. Header
 * taps are routed by kind. A user tap opens the user summary from the hosting view, a community
 * tap opens its detail page through the view's nav controller, and a tap on more goes to the
 * listener. The footer's MOD action and the moderator dropdown share one remembered flag. Vote,
 * share and comment reach the listener only when the post has an id.
 */
package com.talribex.community.post

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import app.post.timeline.PostAction
import app.post.timeline.PostTimelineFooterViewV2
import app.post.timeline.PostTimelineViewType
import app.post.timeline.TimelineHeaderKind
import app.post.timeline.TorratixTimelineHeaderView
import app.post.timeline.TorratixTimelineViewWrapperComposables
import app.post.timeline.toFooterData
import app.post.timeline.toHeaderData
import app.posts.findNavControllerOrNull
import com.talribex.community.DomoNavigator
import com.talribex.community.R
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.toCommunityDetail
import domo.manager.ModActionType
import timeline.MenuType
import timeline.ModeratorDropdownMenu
import timeline.PostTitleIndentText

/**
 * A post inside a community's feed: the author header, the title, the [content] of its type when
 * [showBody], and the footer. [moderatorAlias] is the community's alias for its moderators (the
 * header is built without it);
 * [onClickMod] and [onClickTagItem] take the moderator's footer actions and tag taps.
 */
@Composable
fun TorratixTimelineViewWrapper(
    post: PostTimelineBase?,
    listener: PostTimelineListener?,
    onClickMod: (ModActionType, String) -> Unit,
    showHeader: Boolean,
    showBody: Boolean,
    showFooter: Boolean,
    moderatorAlias: String?,
    modifier: Modifier = Modifier,
    onClickTagItem: (String) -> Unit,
    content: @Composable ColumnScope.() -> Unit = TorratixTimelineViewWrapperComposables.emptyContent,
) {
    // Survives recomposition of this wrapper. The footer's MOD action opens the dropdown and its
    // dismiss closes it, so both must write this one state.
    var moderatorMenuExpanded by remember { mutableStateOf(false) }
    // The hosting Android view, which the header taps need for the navigator call and for the nav
    // controller lookup.
    val view = LocalView.current
    // Read once here so that the footer callbacks can skip the listener when the post is null.
    val postId = post?.postId
    Column(modifier = modifier.background(colorResource(R.color.domo_background))) {
        // The header needs a non-null post because its tap handler reads post.user and
        // post.torratix directly.
        if (showHeader && post != null) {
            TorratixTimelineHeaderView(
                data = post.toHeaderData(moderatorAlias = null, isUsernameHighlight = false),
                onClick = { kind ->
                    when (kind) {
                        TimelineHeaderKind.USER -> DomoNavigator.showUserSummaryFromView(view, post.user.uid)
                        // If no nav controller can be found from the view, this tap does nothing.
                        TimelineHeaderKind.TORRATIX -> view.findNavControllerOrNull()?.toCommunityDetail(post.torratix.id)
                        TimelineHeaderKind.MORE -> listener?.onClickMoreButton(post.postId)
                    }
                },
                modifier = Modifier.fillMaxWidth(),
            )
        }
        // Called even when the post is null, in which case it gets a null title.
        PostTitleIndentText(text = post?.title, isExpandable = true)
        // The content slot runs inside this Column, so whatever it emits stacks between the title
        // and the footer.
        if (showBody) {
            content()
        }
        if (showFooter) {
            // footerData is null when the post is null.
            PostTimelineFooterViewV2(
                footerData = post?.toFooterData(),
                onClickFooterVote = { direction ->
                    postId?.let { listener?.onClickVote(direction, it, PostTimelineViewType.TIMELINE) }
                },
                onClickElem = { action ->
                    when (action) {
                        // This only sets the flag. The ModeratorDropdownMenu composed below reads
                        // it as expanded and clears it on dismiss.
                        PostAction.MOD -> moderatorMenuExpanded = true
                        PostAction.SHARE -> postId?.let { listener?.onClickShareButton(it) }
                        PostAction.COMMENT -> postId?.let { listener?.onClickComment(it) }
                    }
                },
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
