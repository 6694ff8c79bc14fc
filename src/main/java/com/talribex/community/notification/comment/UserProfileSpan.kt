/*
 * A clickable span that opens the summary of the user it was built with, using the tapped widget
 * as the source view.
 */
package com.talribex.community.notification.comment

import android.view.View
import com.talribex.community.DomoNavigator
import com.talribex.community.service.model.SimpleUser
import click.ColoredClickableSpan

class UserProfileSpan(
    private val user: SimpleUser,
    linkColor: Int,
) : ColoredClickableSpan(linkColor) {

    override fun onClick(widget: View) {
        DomoNavigator.showUserSummaryFromView(widget, user.uid)
    }
}
