/*
 * Binds a timeline row by installing a new exposure callback on the row's exposure layout. When
 * the layout reports the row as shown, the callback sends the post's id and type to the listener,
 * plus the trace for PostTimeline posts.
 */
package com.talribex.community.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.posts.ExposureCallback
import app.posts.ExposureConfig
import com.talribex.community.post.PostTimelineListener
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.PostTimelineBase

/** A timeline row that reports its post to the listener each time the row is seen. */
abstract class ExposureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Subclasses supply the view whose tracker decides when the row counts as shown.
     */
    abstract val exposureLayout: ExposureConfig

    open fun bind(post: PostTimelineBase?, listener: PostTimelineListener, showInteractions: Boolean) {
        // Each bind replaces the callback, so a recycled row reports its new post, not the one it
        // held before.
        exposureLayout.setExposureCallback(object : ExposureCallback {
            override fun show() {
                // With a null post, the installed callback reports nothing.
                post ?: return
                listener.onPostExposure(post.postId, post.postType, (post as? PostTimeline)?.trace)
            }
        })
    }
}
