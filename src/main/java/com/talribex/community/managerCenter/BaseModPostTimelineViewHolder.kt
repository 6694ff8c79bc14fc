/*
 * Binds a moderator post timeline item to a row view. Subclasses supply the view, and bind passes
 * it the item, the listener and the display flags. It then sets a click action on the whole row
 * that reports the post id to the listener.
 */
package com.talribex.community.managerCenter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.service.model.ModPostTimeline
import rx.setOnSingleClickListener

abstract class BaseModPostTimelineViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    abstract fun getBasePostTimelineView(): ManagerBasePostTimelineView

    open fun bind(postTimeline: ModPostTimeline?,
             listener: ManagerTimelineListener,
             isHideFooter: Boolean,
             isChecked: Boolean,
             isHideCheckBox: Boolean = false) {
        getBasePostTimelineView().setData(
            postTimeline,
            listener,
            isHideFooter,
            isChecked,
            isHideCheckBox
        )
        itemView.setOnSingleClickListener(TimelineClickAction(postTimeline, listener))
    }

    private class TimelineClickAction(private val timeline: ModPostTimeline?, private val listener: ManagerTimelineListener): (View) -> Unit {
        override fun invoke(view: View) {
            // A null timeline or a null postId makes the click do nothing, so the listener only
            // ever receives a non-null id.
            timeline?.postId?.let {
                listener.onClickTimelineItem(it)
            }
        }
    }
}
