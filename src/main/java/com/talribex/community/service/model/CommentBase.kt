package com.talribex.community.service.model

import android.os.Parcelable
import java.util.Date

/** What every comment form (list entry, collection, detail) shares. */
interface CommentBase : Votable, Parcelable {
    val id: String
    val postId: String
    val torratixId: String
    val content: String
    val replyCommentId: String?
    val createdAt: Date
    val user: PostDetailUser
    val replyToUser: SimpleUser?
    var image: DomoImage?
    val markdownContent: String?
}
