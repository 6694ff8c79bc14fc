/*
 * Maps a timeline post model to the header data a timeline row shows, adding prefixes to the
 * torratix and user names, a small icon uri and two derived flags. The removed flag is read from
 * postStatus only when the receiver is a PostDetail or a PostTimeline; any other subtype counts as
 * not removed. The private-visibility flag compares the post's author with the global current
 * user, so the same post maps differently depending on who is signed in.
 */
package app.post.timeline

import app.posts.addTorratixPrefix
import app.posts.addUserPrefix
import com.talribex.community.service.model.PostDetail
import com.talribex.community.service.model.PostStatus
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.service.model.PostVisibility
import com.talribex.community.toSmallIconUri
import com.talribex.community.usercenter.UserCenter

fun PostTimelineBase.toTimelineItem(isShowJoinActionButton: Boolean): PostTimelineHeaderData {
    // Both branches map the same way: only MOD_REMOVED yields true, and a missing status is
    // treated as normal.
    val isModRemoved = when (this) {
        is PostDetail -> {
            when (this.postStatus) {
                PostStatus.NORMAL -> false
                PostStatus.MOD_REMOVED -> true
                null -> false
            }
        }

        is PostTimeline -> {
            when (this.postStatus) {
                PostStatus.NORMAL -> false
                PostStatus.MOD_REMOVED -> true
                null -> false
            }
        }

        else -> false
    }

    // joinedTorratix is null when the join button is hidden; isShowVisibilityPrivate needs both
    // ONLY_MYSELF visibility and the current user being the author.
    return PostTimelineHeaderData(
        icon = torratix.icon.toSmallIconUri(),
        torratixName = torratix.name.addTorratixPrefix(),
        username = user.username.addUserPrefix(),
        createdAt = publishAt,
        isModRemoved = isModRemoved,
        isSticky = isSticky,
        joinedTorratix = if (isShowJoinActionButton) torratix.joined else null,
        isShowVisibilityPrivate = visibility == PostVisibility.ONLY_MYSELF && UserCenter.instance.currentUser?.uid == user.uid
    )
}
