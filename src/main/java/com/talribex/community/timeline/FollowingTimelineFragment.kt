/*
 * Shows the feed of posts from followed communities, built on BaseTimelineFragment with a
 * FollowingTimelinePresenter and a plain BaseTimelineAdapter. onCreateView loads the saved
 * following sort into sortTypeData, and onPause writes it back to TimelineSortState, so the choice
 * carries over between visits. A hidden empty view is added to rootView, and its button opens the
 * community list. Paging requests use the publish date of the adapter's first fetched post and the
 * id of its latest fetched post. Ads get a channel and a placement only while the config reports
 * ad eligibility.
 */
package com.talribex.community.timeline

import analytics3.AnalyticsEvent
import analytics3.PageState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.community.PostNotifier
import app.community.TimelineSortState
import app.ui.sortpicker.DefaultSortType
import app.util2.ScreenUtils
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.model.PostType
import com.talribex.community.service.model.AIRecTrace
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.toCommunityList
import rx.setOnSingleClickListener
import timeline.FollowingTimelinePresenter
import ads.AdPlacement
import java.util.Date

internal class FollowingTimelineFragment : BaseTimelineFragment<PostTimeline, FollowingTimelinePresenter, RecyclerView.ViewHolder, BaseTimelineAdapter<PostTimeline>>() {
    /**
     * Assigned in onCreateView, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var emptyView: View

    override val presenter = FollowingTimelinePresenter()

    override val postsListAdapter = BaseTimelineAdapter<PostTimeline>(this)

    /**
     * Null when ads are not allowed, so no ad channel is used for this feed.
     */
    override val adChannelNum: String?
        get() = if (DimoCommunity.config.isAdEligible()) "feed-following" else null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Overwrites sortTypeData with the stored following sort after the base view is built.
        sortTypeData = TimelineSortState.newestFollowingSort
        // Inflated against rootView for its layout params but not attached, then added explicitly
        // to fill the parent and hidden until needed.
        emptyView = layoutInflater.inflate(R.layout.empty_found_community, rootView, false)
        rootView.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        emptyView.visibility = View.GONE
        emptyView.findViewById<View>(R.id.empty_found_community_button).setOnSingleClickListener {
            findNavController().toCommunityList()
        }

        DimoCommunity.analyticsProvider?.reportEvent(AnalyticsEvent.VIEW_HOME_FOLLOWING.eventName, null)
        return view
    }

    override fun onNewPostCreated() {
        // Only PostNotifier's latest post is considered; with none, nothing is inserted.
        val timeline = PostNotifier.latestPost ?: return
        // A new post is shown here only when its torratix reports joined as true.
        if (!timeline.torratix.joined) {
            return
        }
        postsListAdapter.setNewPost(timeline)
    }

    override fun onPause() {
        super.onPause()
        TimelineSortState.setNewestFollowingSort(sortTypeData)
    }

    override fun onStart() {
        super.onStart()
        // Reloads only an EMPTY page, so a list that already holds data is not fetched again on
        // every start.
        if (pageStateMachine.pageState == PageState.EMPTY) {
            refreshData()
        }
    }

    /**
     * Left empty, so this feed reports no post exposures.
     */
    override fun onPostExposure(postId: String, postType: PostType, trace: AIRecTrace?) {
    }

    override val sortTypes: List<DefaultSortType>
        get() = DefaultSortType.values().asList()

    /**
     * Null while the adapter has no first fetched post.
     */
    override val firstNewestPostPublishDateForRequest: Date?
        get() = postsListAdapter.firstFetchedPost?.publishAt

    override val latestPostIdForRequest: String?
        get() = postsListAdapter.latestFetchedPost?.postId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Converts a 36 dp offset to pixels for the auto-hide helper; on a screen with a density
        // of 3, that is 108 px.
        setupSegmentAutoHideHelper(ScreenUtils.dpToPx(36))
    }

    private fun setupSegmentAutoHideHelper(offset: Int) {
        // Skips setup when the fragment has no context.
        val ctx = context ?: return
        TimelineSegmentAutoHideHelper.setup(
            ctx,
            this,
            refreshLayout,
            refreshHeaderView,
            recyclerView,
            loadingView,
            offset
        )
    }

    override val adPlacementId: String?
        get() = if (DimoCommunity.config.isAdEligible()) {
            // Null when imProvider is absent, as well as when ads are not allowed.
            DimoCommunity.imProvider?.getPlacementName(AdPlacement.following)
        } else {
            null
        }
}
