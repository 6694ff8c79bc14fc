/*
 * Gathers header, footer menu, manager action and moderator log callbacks into one listener type,
 * and adds item and AIParams click callbacks keyed by post id.
 */
package com.talribex.community.managerCenter

import app.post.timeline.ModeratorLogListener
import com.talribex.community.post.PostTimelineFooterView

interface ManagerTimelineListener :
    ManagementPostTimelineHeaderView.HeaderListener,
    PostTimelineFooterView.PostBottomMenuListener,
    TimelineBottomManagerMenu.ManagerActionListener,
    ModeratorLogListener
{
    fun onClickTimelineItem(postId: String)
    fun onClickAIParams(postId: String, index: Int, torratixId: String)
}
