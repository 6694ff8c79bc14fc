/*
 * A clickable span on a comment description that opens the notification's URL through
 * DomoNavigator. It does nothing when there is no URL or toUriOrNull gives null.
 */
package com.talribex.community.notification.comment

import android.view.View
import analytics3.toUriOrNull
import app.posts.findNavControllerOrNull
import com.talribex.community.DomoNavigator
import com.talribex.community.service.model.DomoCommentNotification
import click.ColoredClickableSpan

class DescriptionUrlSpan(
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
