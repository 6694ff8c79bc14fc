/*
 * The URL span over the reply prefix. It opens the notification URL through DomoNavigator, and the
 * tap has no effect when the URL is absent or toUriOrNull returns null.
 */
package com.talribex.community.notification.comment

import android.view.View
import analytics3.toUriOrNull
import app.posts.findNavControllerOrNull
import com.talribex.community.DomoNavigator
import com.talribex.community.service.model.DomoCommentNotification
import click.ColoredClickableSpan

class ReplyUrlSpan(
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
