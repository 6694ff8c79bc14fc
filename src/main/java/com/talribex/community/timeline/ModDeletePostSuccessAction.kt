/*
 * Runs after a moderator deletes a post: it closes the dialog, reports the analytics event when a
 * provider exists, shows a success toast, and removes the post from the adapter.
 */
package com.talribex.community.timeline

import android.app.Dialog
import analytics3.AnalyticsEvent
import analytics3.PageState
import app.permission.ToastBuilder
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import rx.DialogUtils

internal class ModDeletePostSuccessAction(private val dialog: Dialog, private val fragment: BaseTimelineFragment<*, *, *, *>, private val postId: String) : () -> Unit {
    override fun invoke() {
        DialogUtils.dismiss(dialog)
        DimoCommunity.analyticsProvider?.reportEvent(AnalyticsEvent.MOD_DELETE_POST_SUCCESS.eventName, null)
        fragment.showToast(R.string.delete_success, ToastBuilder.ToastStyle.NORMAL)
        fragment.postsListAdapter.remove(postId)
        // Switches the page to EMPTY once no posts remain; otherwise it sets it to NORMAL.
        fragment.pageStateMachine.pageState = if (fragment.postsListAdapter.isDataEmpty) PageState.EMPTY else PageState.NORMAL
    }
}
