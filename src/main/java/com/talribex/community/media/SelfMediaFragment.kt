/*
 * Shows a media grid backed by a FilteredTimelineLoader, set to the image-gallery mode before any
 * view exists. It adds a hidden empty view, which subclasses can replace, over the base layout. It
 * listens to the parent fragment's view model to refresh on request and to publish view-mode
 * changes. A category choice is only stored here.
 */
package com.talribex.community.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.timeline.BaseTimelineLoader
import app.timeline.FilteredTimelineLoader
import com.talribex.community.MeFragmentViewModel
import com.talribex.community.R
import com.talribex.community.service.model.PostCategory
import com.talribex.community.service.model.TimelineViewMode

/**
 * The signed-in user's public posts on the me tab, shown as an image grid. The header switches the
 * tab back to full posts and filters by category; the tab's pull-to-refresh reloads the grid.
 */
open class SelfMediaFragment : BaseUserPostsMediaFragment<BaseTimelineLoader>() {
    override val presenter: BaseTimelineLoader = FilteredTimelineLoader()

    override lateinit var emptyView: View

    /**
     * The view model is scoped to the parent fragment, so this fragment must be hosted as a child.
     * Every child of that parent shares the same instance.
     */
    private val meViewModel get() = ViewModelProvider(requireParentFragment())[MeFragmentViewModel::class.java]

    /**
     * Runs at construction, so the gallery mode is in place before the base class builds its view.
     */
    init {
        selectedTimelineViewMode = TimelineViewMode.IMAGE_GALLERY
    }

    /**
     * A subclass overrides this to swap in a different empty view, while this class still adds and
     * hides it.
     */
    protected open fun createEmptyView(): View =
        layoutInflater.inflate(R.layout.empty_user_detail_timeline, rootView, false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Must follow super.onCreateView, because rootView is used as the parent for inflating and
        // adding.
        emptyView = createEmptyView()
        rootView.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        emptyView.visibility = View.GONE
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each update of the parent's refreshId reloads this grid, tied to the view's lifecycle.
        meViewModel.refreshId.observe(viewLifecycleOwner) { refreshData() }
    }

    override fun onClickPostCategoryItem(postCategory: PostCategory) {
        selectedPostCategory = postCategory
    }

    override fun onClickTimelineViewModeButton(viewMode: TimelineViewMode) {
        // The view mode goes to the shared view model for the parent to act on, rather than into
        // the local field.
        meViewModel.selectedTimelineViewMode.value = viewMode
    }
}
