/*
 * Renders one moderation text-post row in a RecyclerView by hosting a Compose
 * ModTextPostTimelineView inside the holder's ComposeView. The adapter calls bind through
 * ModPostTimelineBinder. Each call replaces the composed content with one built from the given
 * timeline and listener, so the holder keeps no state of its own between binds.
 */
package com.talribex.community.post

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.post.timeline.ModPostTimelineBinder
import app.post.timeline.ModTextPostTimelineView
import com.talribex.community.managerCenter.ManagerTimelineListener
import com.talribex.community.service.model.ModPostTimeline

class ModTextPostTimelineViewHolder(private val composeView: ComposeView) :
    RecyclerView.ViewHolder(composeView), ModPostTimelineBinder {

    override fun bind(
        timeline: ModPostTimeline?,
        listener: ManagerTimelineListener,
        isSelected: Boolean,
        showTop: Boolean,
        showBottom: Boolean
    ) {
        // The title is always truncated and never expandable. A tap anywhere on the row passes the
        // post id to the listener, and indication is null, so no press feedback is drawn. If the
        // timeline or its postId is null, the tap does nothing.
        composeView.setContent {
            ModTextPostTimelineView(
                timeline = timeline,
                listener = listener,
                titleExpandable = false,
                titleTruncated = true,
                showCheckbox = showTop,
                selected = showBottom,
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { timeline?.postId?.let { listener.onClickTimelineItem(it) } }
                    ),
            )
        }
    }
}
