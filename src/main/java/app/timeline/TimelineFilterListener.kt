/*
 * Receives the filter controls' choices: a tapped post category or a tapped view-mode button.
 */
package app.timeline

import com.talribex.community.service.model.PostCategory
import com.talribex.community.service.model.TimelineViewMode

interface TimelineFilterListener {

    fun onClickPostCategoryItem(postCategory: PostCategory)

    fun onClickTimelineViewModeButton(viewMode: TimelineViewMode)
}
