/*
 * Runs after one's own post is deleted: it closes the progress dialog, shows a success toast,
 * reports the analytics event when a provider exists, and removes the post from the adapter.
 */
package com.talribex.community.timeline

import android.app.Dialog
import analytics3.AnalyticsEvent
import analytics3.PageState
import app.permission.ToastBuilder
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import rx.DialogUtils

internal class DeleteSelfPostSuccessAction(private val dialog: Dialog, private val fragment: BaseTimelineFragment<*, *, *, *>, private val postId: String) : () -> Unit {
    override fun invoke() {
        DialogUtils.dismiss(dialog)
        fragment.showToast(R.string.delete_success, ToastBuilder.ToastStyle.NORMAL)
        DimoCommunity.analyticsProvider?.reportEvent(AnalyticsEvent.DELETE_SELF_POST_SUCCESS.eventName, null)
        fragment.postsListAdapter.remove(postId)
        // Removing the last post switches the page to EMPTY; otherwise it stays NORMAL.
        fragment.pageStateMachine.pageState = if (fragment.postsListAdapter.isDataEmpty) PageState.EMPTY else PageState.NORMAL
    }
}
