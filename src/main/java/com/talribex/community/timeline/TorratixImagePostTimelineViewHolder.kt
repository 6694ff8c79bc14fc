/*
 * Binds a post timeline entry into a RecyclerView row by handing it to a Compose
 * TorratixImagePostTimelineView. Each bind call builds two callbacks that forward moderator
 * actions and tag clicks to the TagsMenuListener. It then replaces the ComposeView content, so a
 * recycled holder shows only the latest post. Clicks anywhere on the row go to the
 * PostTimelineListener.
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
import app.cydetro.TagsMenuListener
import com.talribex.community.post.PostTimelineListener
import com.talribex.community.post.TorratixImagePostTimelineView
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.PostTimelineBase
import domo.manager.ModActionType

class TorratixImagePostTimelineViewHolder(private val composeView: ComposeView) :
    RecyclerView.ViewHolder(composeView),
    PostBinder {

    /**
     * base may be null; row clicks and tag clicks then do nothing, since both need a postId.
     */
    override fun bind(
        base: PostTimelineBase?,
        moderatorAlias: String?,
        listener: PostTimelineListener,
        isModMode: Boolean,
        torratixListener: TagsMenuListener
    ) {
        // Routes a moderator action on the given item to the matching listener method; any action
        // type other than these four is ignored.
        val manager: (ModActionType, String) -> Unit = { it, item ->
            when (it) {
                ModActionType.REMOVE -> {
                    torratixListener.onClickManagerDeleteButton(item)
                }

                ModActionType.PASS -> {
                    torratixListener.onClickManagerPassButton(item)
                }

                ModActionType.REPORT -> {
                    torratixListener.onClickManagerReportButton(item)
                }

                ModActionType.TAG -> {
                    torratixListener.onClickManagerTagButton(item)
                }

                else -> {
                }
            }
        }
        // Pairs the clicked tag item with the current post's id; if there is no id, the click is
        // dropped.
        val onClickItem: (String) -> Unit = { item ->
            base?.postId?.let {
                torratixListener.onClickTagItem(item, it)
            }
        }
        composeView.setContent {
            // remember keeps one interaction source across recompositions, and a null indication
            // means the row shows no press feedback.
            val interactionSource = remember { MutableInteractionSource() }
            val modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    // The trace is passed only when base is a PostTimeline; other PostTimelineBase
                    // subtypes send null.
                    base?.postId?.let {
                        listener.onClickPostTimeline(
                            it,
                            base.postType,
                            (base as? PostTimeline)?.trace
                        )
                    }
                }
            // For this row type the header and tag view are always shown, while images are hidden
            // whenever isModMode is true.
            TorratixImagePostTimelineView(
                timeline = base,
                listener = listener,
                manager = manager,
                onClickItem = onClickItem,
                hideHeader = false,
                showTagView = true,
                hideImages = isModMode,
                moderatorAlias = moderatorAlias,
                modifier = modifier
            )
        }
    }

}
