package com.talribex.community.media

import android.view.View
import app.timeline.BaseTimelineLoader
import app.timeline.TimelineLoader
import com.talribex.community.timeline.PrivateSelfEmptyView

/** The signed-in user's private posts on the me tab, shown as an image grid. */
class PrivateSelfMediaFragment : SelfMediaFragment() {
    override val presenter: BaseTimelineLoader = TimelineLoader()

    override fun createEmptyView(): View = PrivateSelfEmptyView(requireContext())
}
