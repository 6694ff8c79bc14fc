/*
 * Binds a moderation image post into a RecyclerView row by replacing the ComposeView's content on
 * each bind call. The ModPostTimelineBinder flags are passed on to ModImagePostTimelineView under
 * different names, and a tap on the row reports the post id to the ManagerTimelineListener.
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
import com.talribex.community.managerCenter.ManagerTimelineListener
import com.talribex.community.service.model.ModPostTimeline

class ModImagePostTimelineViewHolder(
    private val composeView: ComposeView
) :
    RecyclerView.ViewHolder(composeView), ModPostTimelineBinder {

    override fun bind(
        timeline: ModPostTimeline?,
        listener: ManagerTimelineListener,
        needDislike: Boolean,
        showFooter: Boolean,
        showMenu: Boolean
    ) {
        composeView.setContent {
            val clickInteractions = remember {
                MutableInteractionSource()
            }

            // Titles are shown truncated and never expand. showFooter drives the checkbox and
            // showMenu drives the selected state.
            ModImagePostTimelineView(
                timeline = timeline,
                listener = listener,
                titleExpandable = false,
                titleTruncated = true,
                showCheckbox = showFooter,
                selected = showMenu,
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = clickInteractions,
                        indication = null,
                        onClick = {
                            timeline?.postId?.let {
                                // With a null timeline or a missing postId, a tap does nothing.
                                // The click has a null indication, so it shows no ripple.
                                listener.onClickTimelineItem(it)
                            }
                        }
                    )
            )
        }
    }
}
