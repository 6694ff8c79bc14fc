/*
 * The URL span for reply notifications that have no reply target user. It opens the notification
 * URL through DomoNavigator and does nothing when the URL is missing or toUriOrNull gives null.
 */
package com.talribex.community.notification.comment

import android.view.View
import analytics3.toUriOrNull
import app.posts.findNavControllerOrNull
import com.talribex.community.DomoNavigator
import com.talribex.community.service.model.DomoCommentNotification
import click.ColoredClickableSpan

class ReplyFallbackUrlSpan(
    private val notification: DomoCommentNotification,
    private val holder: CommentNotificationViewHolder,
    linkColor: Int,
) : ColoredClickableSpan(linkColor) {

    override fun onClick(widget: View) {
        notification.url?.toUriOrNull()?.let {
            DomoNavigator.handleUrl(
                url = it,
                navController = holder.itemView.findNavControllerOrNull() ?: return,
            )
        }
    }
}
