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

// Communities: community detail, management, content tags, moderators and the mod centre.

/** Opens a community's page. */
fun NavController.toTorratixDetail(torratixId: String) = toCommunityDetail(torratixId)

/** Opens the communities to discover and join. */
fun NavController.toJoinCommunity() = toCommunityList()

/** Opens the communities to discover on the given tab. */
fun NavController.toDiscoverTorratix(item: com.talribex.community.discover.DiscoverTabItemType) {
    navigate(R.id.discover_torratix_fragment, DiscoverTorratixFragmentArgs(item).toBundle())
}

/** Opens one topic's collection of communities. */
fun NavController.toDiscoverTorratixTopicDetail(sectionId: String) {
    navigate(
        R.id.discover_torratix_topic_detail_fragment,
        com.talribex.community.discover.DiscoverTorratixTopicDetailFragmentArgs(sectionId).toBundle()
    )
}

/** Opens a community's management page (moderators only). */
fun NavController.toCommunityManage(torratixId: String, title: String) {
    navigate(
        R.id.community_manage_fragment,
        com.talribex.community.communityDetail.CommunityManageFragmentArgs(torratixId, title).toBundle()
    )
}

/** Opens a community's content tags to manage. */
fun NavController.toContentTagManage(torratixId: String) {
    navigate(
        R.id.domo_content_tag_manage_fragment,
        com.talribex.community.communityDetail.tag.DomoContentTagManageFragmentArgs(torratixId).toBundle()
    )
}

/** Opens the mod queue of all my communities. */
fun NavController.toModCenter() {
    navigate(
        R.id.domo_management_center_fragment,
        com.talribex.community.managerCenter.DomoManagementCenterFragmentArgs().toBundle()
    )
}

/** Opens one community's mod queue. */
fun toManagementCenter(navController: NavController, torratixId: String?, title: String?) {
    navController.navigate(
        R.id.domo_management_center_fragment,
        com.talribex.community.managerCenter.DomoManagementCenterFragmentArgs(torratixId, title).toBundle()
    )
}

/** Opens the search in a mod queue. */
fun NavController.toModCenterSearch(torratixId: String?) {
    navigate(
        R.id.domo_mod_center_search_fragment,
        com.talribex.community.managerCenter.DomoModCenterSearchFragmentArgs(torratixId).toBundle()
    )
}

/** Opens a community's moderator team. */
fun NavController.toTorratixModManage(torratixId: String) {
    navigate(
        R.id.torratix_mod_manage_fragment,
        com.talribex.community.mod.TorratixModManageFragmentArgs(torratixId).toBundle()
    )
}

/** Opens a sub-moderator's permissions, to manage them or to invite the user. */
fun NavController.toSubModeratorDetail(
    torratixId: String,
    moderator: com.talribex.community.service.model.TorratixModerator,
    actionType: com.talribex.community.service.model.SubModeratorDetailActionType,
) {
    navigate(
        R.id.sub_moderator_detail_fragment,
        com.talribex.community.mod.SubModeratorDetailFragmentArgs(torratixId, moderator, actionType).toBundle()
    )
}

/** Opens the user search to invite a sub-moderator. */
fun NavController.toAddSubModeratorSearch(torratixId: String) {
    navigate(
        R.id.add_sub_moderator_search_fragment,
        com.talribex.community.mod.AddSubModeratorSearchFragmentArgs(torratixId).toBundle()
    )
}

// Pages: search, scan, contacts, notifications, user pages and web pages of the tab graphs.

/** Opens the type-ahead search. */
@JvmName("toAutocompleteSearchOf")
fun toAutocompleteSearch(navController: NavController) = navController.toAutocompleteSearch()

/** Opens the type-ahead search. */
fun NavController.toAutocompleteSearch() {
    navigate(R.id.domo_autocomplete_search_fragment)
}

/** Opens the combined search results for [searchString]. */
fun NavController.toCollectionSearch(searchString: String) {
    navigate(
        R.id.domo_search_collection_fragment,
        com.talribex.community.search.DomoSearchCollectionFragmentArgs(searchString).toBundle()
    )
}

/** Opens the add-friend page. */
fun toUsersSearchPreview(navController: NavController) {
    navController.navigate(R.id.domo_users_search_preview_fragment)
}

/** Opens the users matching [searchString]. */
fun NavController.toUsersSearch(searchString: String) {
    navigate(
        R.id.domo_users_search_fragment,
        com.talribex.community.search.DomoUsersSearchFragmentArgs(searchString).toBundle()
    )
}

/** Opens the search in my own posts. */
fun toSearchSelfPosts(navController: NavController) {
    navController.navigate(R.id.search_self_posts_fragment)
}

/** Opens the QR scanner. */
fun toScan(navController: NavController) {
    navController.navigate(R.id.domo_scan_fragment)
}

/** Opens my contacts (friends, following, followers). */
fun toContacts(navController: NavController) {
    navController.navigate(R.id.domo_user_contacts_fragment)
}

/** Opens the replies and mentions. */
fun NavController.toCommentNotification() {
    navigate(R.id.comment_notification_fragment)
}

/** Opens who voted on my posts and comments. */
fun NavController.toVoteNotification() {
    navigate(R.id.vote_notification_fragment)
}

/** Opens who voted on my posts and comments. */
@JvmName("toVoteNotificationOf")
fun toVoteNotification(navController: NavController) = navController.toVoteNotification()

/** Opens a post of a community link. */
fun NavController.toCommunityPost(postId: String) = toPostDetail(postId, null, null)

/** Opens a post with no recommendation trace. */
fun NavController.toPostDetailSimple(postId: String, trace: AIRecTrace?, scene: RecEventScene?) =
    toPostDetail(postId, trace, scene)

/** Opens a user's profile page. */
fun NavController.toUserProfile(userId: Int) = toUserDetail(userId)

/** Opens a user's summary card. */
fun NavController.toUserSummaryDialog(uid: Int, isHiddenSendMessageButton: Boolean = false) {
    navigate(
        R.id.user_summary_dialog_fragment,
        com.talribex.community.userDetail.UserSummaryDialogFragmentArgs(uid, isHiddenSendMessageButton).toBundle()
    )
}

/** Opens [url] in the tab's web page. */
fun NavController.toUrl(url: String) {
    navigate(R.id.domo_web_fragment, com.talribex.community.web.DomoWebFragmentArgs(url).toBundle())
}

/** Opens the search in a community's posts; the page searches by the community alone, not its tags. */
fun NavController.toSearchTorratixPosts(
    torratixId: String,
    torratixName: String,
    torratixTags: List<com.talribex.community.service.model.TorratixTagOut> = emptyList(),
) {
    navigate(
        R.id.search_torratix_posts_fragment,
        com.talribex.community.search.SearchTorratixPostsFragmentArgs(torratixId, torratixName).toBundle()
    )
}
