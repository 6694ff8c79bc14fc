/*
 * Shows one post in a RecyclerView row by composing a TorratixLinkPostTimelineView into the row's
 * ComposeView. Each bind call replaces the composed content with the given post. A tap anywhere on
 * the row goes to the PostTimelineListener as an open-post event. Moderation buttons are mapped by
 * action type onto TagsMenuListener calls, and tag taps are forwarded along with the post id. The
 * holder keeps no state of its own between binds.
 */
package com.talribex.community.timeline

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.post.timeline.PostBinder
import app.post.timeline.TorratixLinkPostTimelineView
import app.cydetro.TagsMenuListener
import com.talribex.community.post.PostTimelineListener
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.PostTimelineBase
import domo.manager.ModActionType

class TorratixLinkPostTimelineViewHolder(
    private val composeView: ComposeView
) : RecyclerView.ViewHolder(composeView), PostBinder {
    /**
     * isModMode is not read here. Only moderatorAlias reaches the view.
     */
    override fun bind(
        base: PostTimelineBase?,
        moderatorAlias: String?,
        listener: PostTimelineListener,
        isModMode: Boolean,
        torratixListener: TagsMenuListener
    ) {
        // Calling setContent again replaces the previous composition, so a recycled holder shows
        // only the most recently bound post.
        composeView.setContent {
            // Header, body and footer are always shown. The row-wide clickable has no indication,
            // so a tap gives no ripple. Its interaction source is remembered across recompositions
            // of this content.
            TorratixLinkPostTimelineView(
                post = base,
                listener = listener,
                onClickMod = { elem, postId ->
                    when (elem) {
                        // Only these four moderation actions reach the torratix listener. Any other
                        // ModActionType is ignored.
                        ModActionType.REMOVE -> {
                            // The postId passed here comes from the view's callback, not from
                            // base.
                            torratixListener.onClickManagerDeleteButton(postId)
                        }

                        ModActionType.PASS -> {
                            torratixListener.onClickManagerPassButton(postId)
                        }

                        ModActionType.REPORT -> {
                            torratixListener.onClickManagerReportButton(postId)
                        }

                        ModActionType.TAG -> {
                            torratixListener.onClickManagerTagButton(postId)
                        }

                        else -> {}
                    }
                },
                showHeader = true,
                showBody = true,
                showFooter = true,
                moderatorAlias = moderatorAlias,
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() }
                    ) {
                        // A null base or null postId makes the row tap do nothing. The trace is
                        // sent only when base is a PostTimeline; any other PostTimelineBase sends
                        // null.
                        base?.postId?.let {
                            listener.onClickPostTimeline(
                                it,
                                base.postType,
                                (base as? PostTimeline)?.trace
                            )
                        }
                    },
                onClickTagItem = {
                    base?.postId?.let { pid ->
                        torratixListener.onClickTagItem(
                            it,
                            pid
                        )
                    }
                }
            )
        }
    }
}
