/*
 * Receives taps from a post timeline: a post's id, a post category or a view-mode button.
 */
package app.timeline

import com.talribex.community.service.model.PostCategory
import com.talribex.community.service.model.TimelineViewMode

interface TimelinePostListener {

    fun onClickPostItem(postId: String)

    fun onClickPostCategoryItem(postCategory: PostCategory)

    fun onClickTimelineViewModeButton(viewMode: TimelineViewMode)
}
