/*
 * Username click handler that opens the sender's user summary from the tapped view. It ignores the
 * tap when the notification has no user.
 */
package com.talribex.community.notification.comment

import android.view.View
import com.talribex.community.DomoNavigator
import com.talribex.community.service.model.DomoCommentNotification

class UserNameClickHandler(
    private val notification: DomoCommentNotification
) : (View) -> Unit {

    override fun invoke(v: View) {
        notification.user?.let { user ->
            DomoNavigator.showUserSummaryFromView(v, user.uid)
        }
    }
}
