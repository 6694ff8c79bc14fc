package com.talribex.community.service.model

import mf.c_2

/**
 * Both counts are required; the latest comment user and vote amount may be null.
 */
data class NotificationSummary(
    @c_2("unread_comment_count") override var unreadCommentCount: Int,
    @c_2("latest_comment_user") override var latestCommentUser: SimpleUser?,
    @c_2("unread_vote_count") override var unreadVoteCount: Int,
    @c_2("unread_vote_amount") override var unreadVoteAmount: Int?
) : NotificationSummaryBase
