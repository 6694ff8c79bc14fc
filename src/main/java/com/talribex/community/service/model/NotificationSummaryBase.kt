/*
 * Mutable unread comment and vote counts, plus the latest user who commented.
 */
package com.talribex.community.service.model

interface NotificationSummaryBase {
    var unreadCommentCount: Int
    var latestCommentUser: SimpleUser?
    var unreadVoteCount: Int
    var unreadVoteAmount: Int?
}
