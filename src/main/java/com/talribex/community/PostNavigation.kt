package com.talribex.community

import androidx.navigation.NavController
import com.talribex.community.communityDetail.CommunityDetailFragmentArgs
import com.talribex.community.discover.DiscoverTorratixFragmentArgs
import com.talribex.community.model.RecEventScene
import com.talribex.community.post.detail.PostDetailFragmentArgs
import com.talribex.community.post.detail.commentDetail.CommentDetailFragmentArgs
import com.talribex.community.service.model.AIRecTrace

/**
 * Opens a post's detail page of the current tab's graph; a post with no comments yet may open
 * with the keyboard up.
 */
fun NavController.toPostDetail(
    postId: String,
    trace: AIRecTrace?,
    scene: RecEventScene?,
    autoOpenKeyboard: Boolean = false,
) {
    navigate(
        R.id.post_detail_fragment,
        PostDetailFragmentArgs(
            postId = postId,
            autoOpenKeyboard = autoOpenKeyboard,
            traceId = trace?.traceId,
            traceInfo = trace?.traceInfo,
            scene = scene ?: RecEventScene.UNDEFINED,
        ).toBundle()
    )
}

/** Opens a community's page, optionally with its invite dialog. */
fun NavController.toCommunityDetail(torratixId: String, isShowInviteDialog: Boolean = false) {
    navigate(R.id.community_detail_fragment, CommunityDetailFragmentArgs(torratixId, isShowInviteDialog).toBundle())
}

/** Opens a comment with its replies. */
fun NavController.navigateToCommentListFragment(commentId: String) {
    navigate(R.id.comment_detail_fragment, CommentDetailFragmentArgs(commentId).toBundle())
}

/** Opens the communities to discover and join. */
fun NavController.toCommunityList() {
    navigate(R.id.discover_torratix_fragment, DiscoverTorratixFragmentArgs().toBundle())
}

/** Opens the communities to discover and join. */
fun NavController.navigateToFindCommunity() = toCommunityList()
