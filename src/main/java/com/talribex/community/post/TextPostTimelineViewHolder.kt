/*
 * Shows a text post in a holder whose only view is a compose view that also reports exposure. Each
 * bind calls the parent bind and then replaces the content with the text post, drawn with header
 * and footer. The whole area is one click target that reports the post to the listener.
 */
package com.talribex.community.post

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.post.timeline.PostTimelineBinder
import app.post.timeline.TextPostTimelineView
import app.posts.ExposureConfig
import com.talribex.community.common.ExposureComposeView
import com.talribex.community.common.ExposureViewHolder
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.PostTimelineBase

class TextPostTimelineViewHolder(private val composeView: ExposureComposeView) :
    ExposureViewHolder(composeView),
    PostTimelineBinder {

    override fun bind(post: PostTimelineBase?, listener: PostTimelineListener, showInteractions: Boolean) {
        super.bind(post, listener, showInteractions)
        // Every bind replaces the whole composition, so a recycled holder never shows the previous
        // post, and a rebind of the same, changed post shows its new state.
        composeView.disposeComposition()
        composeView.setContent {
            // Remembered so the same source survives recompositions within one bind; with no
            // indication, presses draw no visual feedback.
            val interactionSource = remember {
                MutableInteractionSource()
            }
            TextPostTimelineView(
                post,
                false,
                listener,
                showHeader = true,
                showInteractions = showInteractions,
                showFooter = true,
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(interactionSource = interactionSource, indication = null) {
                        // A null post or post id makes the click do nothing. The trace is sent
                        // only for a PostTimeline and is null for other post types.
                        post?.postId?.let { postId ->
                            listener.onClickPostTimeline(
                                postId = postId,
                                postType = post.postType,
                                trace = (post as? PostTimeline)?.trace
                            )
                        }
                    }
            )
        }
    }

    /**
     * Exposure tracking reads the same view that holds the content.
     */
    override val exposureLayout: ExposureConfig
        get() = composeView
}
