/*
 * Holds the filter header row, drawing it with Compose from the selected view mode and category.
 */
package com.talribex.community.media

import androidx.compose.ui.platform.ComposeView
import com.talribex.community.service.model.PostCategory
import com.talribex.community.service.model.TimelineViewMode
import app.timeline.TimelineFilterListener
import app.timeline.UserPostsMediaHeaderView

class UserPostsMediaHeaderViewHolder(
    val composeView: ComposeView
) : androidx.recyclerview.widget.RecyclerView.ViewHolder(composeView) {
    fun bind(
        selectedTimelineViewMode: TimelineViewMode,
        selectedPostCategory: PostCategory,
        listener: TimelineFilterListener
    ) {
        // Each bind replaces the composition with the current selections, and the header's two
        // click callbacks are passed straight to the listener.
        composeView.setContent {
            UserPostsMediaHeaderView(
                selectedTimelineViewMode = selectedTimelineViewMode,
                selectedPostCategory = selectedPostCategory,
                onClickTimelineViewModeButton = {
                    listener.onClickTimelineViewModeButton(it)
                },
                onClickPostCategoryItem = {
                    listener.onClickPostCategoryItem(it)
                }
            )
        }
    }
}
