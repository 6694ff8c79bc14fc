/*
 * Applies a vote direction to the post model, passing NONE when none is given. It then hands the
 * post to the optional callback, redraws its row, or the whole list if the post is not found, and
 * shows the network error toast.
 */
package com.talribex.community.timeline

import app.permission.ToastBuilder
import app.vote.applyVote
import com.talribex.community.R
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.service.model.VoteDirection

internal class VoteUpdateAction(private val base: PostTimelineBase, private val direction: VoteDirection?, private val fragment: BaseTimelineFragment<*, *, *, *>, private val callback: ((PostTimelineBase) -> Unit)?) : () -> Unit {
    override fun invoke() {
        base.applyVote(direction ?: VoteDirection.NONE)
        callback?.invoke(base)
        // The Unit payload gives a partial rebind of the found row; without a position, every item
        // is refreshed.
        fragment.postsListAdapter.positionByPostId(base.postId)?.let {
            fragment.postsListAdapter.notifyItemChanged(it, Unit)
        } ?: fragment.postsListAdapter.notifyDataSetChanged()
        fragment.showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
    }
}
