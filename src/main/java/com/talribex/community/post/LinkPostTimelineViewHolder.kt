/*
 * Renders a link post in a RecyclerView row through a Compose view that also tracks exposure. Each
 * bind runs the ExposureViewHolder binding and then replaces the Compose content with a non-detail
 * LinkPostTimelineView that shows its header and footer, and a tap on the row goes to the
 * listener.
 */
package com.talribex.community.post

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.post.timeline.LinkPostTimelineView
import app.post.timeline.PostTimelineBinder
import app.posts.ExposureConfig
import com.talribex.community.common.ExposureComposeView
import com.talribex.community.common.ExposureViewHolder
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.PostTimelineBase

class LinkPostTimelineViewHolder(private val composeView: ExposureComposeView) :
    ExposureViewHolder(composeView), PostTimelineBinder {

    /**
     * The compose view passed in at construction serves as the exposure config, so exposure is
     * read from the same view that shows the post.
     */
    override val exposureLayout: ExposureConfig
        get() = composeView

    override fun bind(
        base: PostTimelineBase?,
        listener: PostTimelineListener,
        showInteractions: Boolean,
    ) {
        super.bind(base, listener, showInteractions)
        composeView.setContent {
            // Remembered so one interaction source is kept across recompositions instead of being
            // created on each one.
            val clickInteractions = remember {
                MutableInteractionSource()
            }
            // The click covers the whole filled area, and a null indication means taps draw no
            // ripple or press highlight.
            LinkPostTimelineView(
                post = base, detail = false,
                listener = listener,
                showInteractions = showInteractions,
                showHeader = true, showFooter = true, modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = clickInteractions,
                        indication = null,
                        onClick = {
                            base?.postId?.let {
                                // Fires only when the post has an id. The trace is sent only for a
                                // PostTimeline and is null for any other PostTimelineBase.
                                listener.onClickPostTimeline(
                                    it,
                                    base.postType,
                                    (base as? PostTimeline)?.trace
                                )
                            }
                        }
                    )
            )
        }
    }
}
