/*
 * Declares one binding contract: an implementer receives a possibly null ModPostTimeline, a
 * ManagerTimelineListener and three boolean display flags.
 */
package app.post.timeline

import com.talribex.community.managerCenter.ManagerTimelineListener
import com.talribex.community.service.model.ModPostTimeline

interface ModPostTimelineBinder {
    fun bind(
        postTimeline: ModPostTimeline?,
        listener: ManagerTimelineListener,
        useUser: Boolean,
        isSelectable: Boolean,
        showExpandMenu: Boolean
    )
}
