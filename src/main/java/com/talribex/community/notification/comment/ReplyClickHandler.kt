/*
 * Reply button handler that passes the notification's post and comment id to the reply callback.
 * It does nothing when the notification carries no post.
 */
package com.talribex.community.notification.comment

import android.view.View
import com.talribex.community.service.model.DomoCommentNotification
import com.talribex.community.service.model.DomoNotificationPost

class ReplyClickHandler(
    private val notification: DomoCommentNotification,
    private val onClickReply: (post: DomoNotificationPost, commentId: String) -> Unit,
): (View) -> Unit {

    override fun invoke(v: View) {
        val post = notification.post ?: return
        onClickReply(post, notification.commentId)
    }
}
