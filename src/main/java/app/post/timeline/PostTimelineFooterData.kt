package app.post.timeline

import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.service.model.VoteDirection

/**
 * What a post's footer shows: its votes, the viewer's vote, its comment count, and whether the
 * viewer moderates its community (the mod button instead of share).
 */
data class PostTimelineFooterData(
    val voteValue: Int?,
    val voteDirectionValue: VoteDirection,
    val commentCountValue: Int?,
    val isModeratorFlag: Boolean,
)

fun PostTimelineBase.toFooterData(): PostTimelineFooterData = PostTimelineFooterData(
    voteValue = vote,
    voteDirectionValue = voteDirection,
    commentCountValue = comments,
    isModeratorFlag = torratix.isModerator,
)
