/*
 * Builds a manager-center post card from one inflated layout that holds a header, title, content
 * container, footer and manager menu, and exposes those parts. setData passes a single
 * ModPostTimeline and one listener to every part. The same listener serves as the header's
 * HeaderListener, the footer's menu listener and the manager menu's listener. addView sends post
 * content children into the content container, so content declared in XML or added in code ends up
 * there.
 */
package com.talribex.community.managerCenter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.talribex.community.R
import com.talribex.community.databinding.ManagerBasePostTimelineViewBinding
import com.talribex.community.post.PostTimelineFooterView
import com.talribex.community.service.model.ModPostTimeline
import com.talribex.community.timeline.PostTitleIndentTextView

class ManagerBasePostTimelineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with this view as the parent, so the header, title, content container, footer and
     * menu exist as soon as construction ends.
     */
    private val binding =
        ManagerBasePostTimelineViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundResource(R.color.domo_background)
    }

    /**
     * These getters read the binding on each access and cache nothing.
     */
    val headerView: ManagementPostTimelineHeaderView
        get() = binding.timelineHeaderView
    val footerView: PostTimelineFooterView
        get() = binding.timelineFooterView
    val managerMenu: TimelineBottomManagerMenu
        get() = binding.timelineManagerMenu
    val titleTextView: PostTitleIndentTextView
        get() = binding.titleTextView

    // Post content children go into the content container instead of this layout.
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // A null child, or one with any other id, falls through to the normal ConstraintLayout
        // add.
        if (child?.id == R.id.post_timeline_content) {
            binding.contentContainerView.addView(child, index, params)
            return
        }
        super.addView(child, index, params)
    }

    fun setData(
        timeline: ModPostTimeline?,
        listener: ManagerTimelineListener,
        isHideFooter: Boolean,
        isChecked: Boolean,
        isHideCheckBox: Boolean = false
    ) {
        // In this method isHideFooter only makes the title expandable; the footer is still filled
        // with data below.
        titleTextView.isExpandable = isHideFooter
        titleTextView.text = timeline?.title
        // True isHideCheckBox hides the checkbox.
        headerView.setData(timeline, listener, isChecked, isHideCheckBox)
        footerView.setData(timeline)
        footerView.setPostBottomMenuViewListener(listener)
        managerMenu.setData(timeline, listener = listener)
        // This is assigned after managerMenu.setData on every call, so the report button ends up
        // hidden each time.
        managerMenu.isHiddenReportButton = true
    }
}
