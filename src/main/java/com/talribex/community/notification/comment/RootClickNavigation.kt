/*
 * Row click handler that opens the notification URL through DomoNavigator when the URL converts to
 * a Uri and a NavController is found for the row. Any exception from converting the URL or
 * navigating is caught and dropped, so the tap simply does nothing.
 */
package com.talribex.community.notification.comment

import android.view.View
import analytics3.toUriOrNull
import app.posts.findNavControllerOrNull
import com.talribex.community.DomoNavigator
import com.talribex.community.service.model.DomoCommentNotification

class RootClickNavigation(
    private val notification: DomoCommentNotification,
    private val holder: CommentNotificationViewHolder,
) : (View) -> Unit {

    override fun invoke(v: View) {
        try {
            notification.url?.toUriOrNull()?.let {
                DomoNavigator.handleUrl(
                    url = it,
                    navController = holder.itemView.findNavControllerOrNull() ?: return,
                )
            }
        } catch (_: Exception) {}
    }
}
