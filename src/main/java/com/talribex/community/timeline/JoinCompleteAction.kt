/*
 * Runs after a join or leave completes; it shows a success toast only for JOIN, and it always
 * sends the fragment's broadcast.
 */
package com.talribex.community.timeline

import app.permission.ToastBuilder
import com.talribex.community.R
import com.talribex.community.service.model.JoinAction

internal class JoinCompleteAction(private val action: JoinAction, private val fragment: BaseTimelineFragment<*, *, *, *>) : () -> Unit {
    override fun invoke() {
        if (action == JoinAction.JOIN) fragment.showToast(R.string.join_success, ToastBuilder.ToastStyle.NORMAL)
        fragment.sendBroadcast()
    }
}
