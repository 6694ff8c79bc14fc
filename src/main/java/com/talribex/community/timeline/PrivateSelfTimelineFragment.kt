/*
 * Keeps SelfTimelineFragment's header, list and refresh wiring but fetches through a
 * NewestTimelinePresenter, and points the category filter at that presenter. Only newly created
 * posts whose visibility is ONLY_MYSELF are inserted, and the page uses its own empty view.
 */
package com.talribex.community.timeline

import android.view.View
import analytics3.PostTimelineFetcher
import com.talribex.community.service.model.PostCategory
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.PostVisibility
import timeline.NewestTimelinePresenter

/** The signed-in user's private posts on the me tab, shown as full posts. */
class PrivateSelfTimelineFragment : SelfTimelineFragment() {
    private val privatePresenter = NewestTimelinePresenter()

    override val presenter: PostTimelineFetcher<PostTimeline> get() = privatePresenter

    override var category: PostCategory
        get() = privatePresenter.category
        set(value) { privatePresenter.category = value }

    override val visibility = PostVisibility.ONLY_MYSELF

    override fun createEmptyView(): View = PrivateSelfEmptyView(requireContext())
}
