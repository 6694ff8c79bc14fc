/*
 * Binds a moderation link post into a RecyclerView row by setting ModLinkPostTimelineView as the
 * ComposeView's content. The view fills the row and reports taps to the ManagerTimelineListener.
 */
package com.talribex.community.post

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.post.timeline.ModLinkPostTimelineView
import app.post.timeline.ModPostTimelineBinder
import com.talribex.community.managerCenter.ManagerTimelineListener
import com.talribex.community.service.model.ModPostTimeline

class ModLinkPostTimelineViewHolder(private val composeView: ComposeView) :
    RecyclerView.ViewHolder(composeView), ModPostTimelineBinder {

    override fun bind(
        timeline: ModPostTimeline?,
        listener: ManagerTimelineListener,
        needDislike: Boolean,
        showFooter: Boolean,
        showMenu: Boolean
    ) {
        composeView.setContent {
            // Remembered so one interaction source lasts across recompositions. It is paired with
            // a null indication, so presses draw no ripple.
            val clickInteractions = remember {
                MutableInteractionSource()
            }
            // The arguments after listener are positional, so their meaning follows
            // ModLinkPostTimelineView's parameter order. Reordering parameters of the same type
            // there would silently shift the two literals and the two flags.
            ModLinkPostTimelineView(
                timeline, listener, false, true, showFooter, showMenu, modifier = Modifier.fillMaxSize().clickable(
                    interactionSource = clickInteractions,
                    indication = null,
                    onClick = {
                        timeline?.postId?.let {
                            // Only a timeline with a non-null postId triggers the callback.
                            listener.onClickTimelineItem(it)
                        }
                    }
                )
            )
        }
    }
}
