/*
 * Builds header display data from a post: the icon becomes a small-icon Uri, names get their
 * prefixes, and publish time and sticky flag pass through.
 */
package app.post.timeline

import app.posts.addTorratixPrefix
import app.posts.addUserPrefix
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.service.model.PostVisibility
import com.talribex.community.toSmallIconUri
import com.talribex.community.usercenter.UserCenter

// Private posts only show the visibility marker to their own author.
fun PostTimelineBase.toHeaderData(): ModPostTimelineHeaderData {
    // The let yields null when currentUser is null, so comparing to true gives false when no user
    // is present.
    return ModPostTimelineHeaderData(
        icon = torratix.icon.toSmallIconUri(),
        torratixName = torratix.name.addTorratixPrefix(),
        username = user.username.addUserPrefix(),
        createdAt = publishAt,
        isSticky = isSticky,
        isShowVisibilityPrivate = visibility == PostVisibility.ONLY_MYSELF &&
            UserCenter.getInstance().currentUser?.let { me ->
                user.uid == me.uid
            } == true
    )
}
