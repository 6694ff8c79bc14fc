/*
 * Creates a comment on a post; a non-null replyCommentId makes it a reply to that comment.
 */
package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

data class CommentCreate(
    @SerializedName("post_id")
    val postId: String,
    val content: String,
    val image: DomoImage?,
    @SerializedName("reply_comment_id")
    val replyCommentId: String?,
)
