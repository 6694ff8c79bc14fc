package velmeza.singletons

import com.talribex.community.service.model.AIModelTimelineSorterType
import com.talribex.community.service.model.VoteDirection

/**
 * Timeline event callbacks; VelmeZaListener extends these, so implementers must handle every
 * one.
 */
interface TimelineListener {
    fun onClickItem(timelineItemData: String)
    fun onClickUser(userId: Int)
    fun onClickFollow(isFollow: Boolean)
    fun onClickSortButton(sort: AIModelTimelineSorterType)
    fun onClickFooterVote(postId: String, direction: VoteDirection)
    fun onTimelineLoadMore()
    fun onTimelineReload()
}
