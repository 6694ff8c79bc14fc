/*
 * Contract that every kind of timeline post shares; its var fields, such as comments, isSticky and
 * modStatus, can change on a post in place.
 */
package com.talribex.community.service.model

import android.net.Uri
import android.os.Parcelable
import com.talribex.community.model.PostType
import java.util.Date

/** What every kind of post in a timeline has in common. */
interface PostTimelineBase : Votable, Parcelable {
    val title: String
    var postType: PostType
    val postId: String
    var images: List<DomoImage>?
    val link: Uri?
    var comments: Int
    val publishAt: Date
    val user: UserOutBase
    val torratix: PostTorratixInfo
    var description: String?
    var isSticky: Boolean
    /**
     * Nullable, because a post may carry no moderation state.
     */
    var modStatus: ModProcessStatus?
    var extra: PostExtra?
    var visibility: PostVisibility?
    var torratixTags: List<TimelineTorratixTag>
    val video: DomoImage?
}
