/*
 * Runs after a visibility update succeeds. It closes the dialog, stores the new visibility on the
 * post model, and redraws the matching row with a Unit payload. If the post is not found in the
 * adapter, it refreshes the whole list.
 */
package com.talribex.community.timeline

import android.app.Dialog
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.service.model.PostVisibility
import rx.DialogUtils

internal class VisibilityUpdateSuccessAction(private val dialog: Dialog, private val base: PostTimelineBase, private val visibility: PostVisibility, private val fragment: BaseTimelineFragment<*, *, *, *>) : () -> Unit {
    override fun invoke() {
        DialogUtils.dismiss(dialog)
        base.visibility = visibility
        fragment.postsListAdapter.positionByPostId(base.postId)?.let {
            fragment.postsListAdapter.notifyItemChanged(it, Unit)
        } ?: fragment.postsListAdapter.notifyDataSetChanged()
    }
}
