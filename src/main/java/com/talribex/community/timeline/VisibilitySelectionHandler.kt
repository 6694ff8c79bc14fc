/*
 * Handles the user's choice of visibility for a post. It shows a loading dialog and asks
 * PostVisibilityUpdater to change the post's visibility. It passes the same dialog to both result
 * actions, so either outcome closes it. The local post model is changed only in the success
 * action.
 */
package com.talribex.community.timeline

import android.content.Context
import app.post.timeline.PostVisibilityUpdater
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.service.model.PostUpdateVisibility
import com.talribex.community.service.model.PostVisibility
import rx.DialogUtils

internal class VisibilitySelectionHandler(private val context: Context, private val base: PostTimelineBase, private val fragment: BaseTimelineFragment<*, *, *, *>) : (PostVisibility) -> Unit {
    override fun invoke(visibility: PostVisibility) {
        onVisibilitySelected(visibility)
    }

    private fun onVisibilitySelected(visibility: PostVisibility) {
        // A new dialog is created for each selection and is owned by the two result actions.
        val dialog = DomoLoadingView.LoadingDialogFactory.create(context)
        DialogUtils.show(dialog)
        PostVisibilityUpdater.updateVisibility(context, PostUpdateVisibility(base.postId, visibility), VisibilityUpdateSuccessAction(dialog, base, visibility, fragment), VisibilityUpdateErrorAction(dialog))
    }
}
