/*
 * Shows the recommended and hot post timeline and reports user actions on it to the recommendation
 * analytics provider. Click, share and vote callbacks call the base fragment first, then look up
 * the post in the adapter by id and report its trace, id and type under the HOME_RECOMMEND scene.
 * The chosen sort is read from TimelineSortState when the view is created and written back on
 * pause, so it is restored the next time the view is built. Paging keys and ad settings reach the
 * base class through overridden properties.
 */
package com.talribex.community.timeline

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import analytics3.AnalyticsEvent
import app.community.PostNotifier
import app.community.TimelineSortCacheData
import app.community.TimelineSortState
import app.post.timeline.PostTimelineViewType
import app.share.ShareMenuAction
import app.ui.sortpicker.CompactFeedSortType
import app.ui.sortpicker.SortOption
import app.util2.ScreenUtils
import ads.AdPlacement
import rx.setOnSingleClickListener
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.model.PostType
import com.talribex.community.model.RecEventBizID
import com.talribex.community.model.RecEventScene
import com.talribex.community.model.RecEventType
import com.talribex.community.service.model.AIRecTrace
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.service.model.VoteDirection
import com.talribex.community.share.ShareTarget
import timeline.PopularTimelinePresenter
import java.util.Date

class PopularTimelineFragment : BaseTimelineFragment<PostTimeline, PopularTimelinePresenter, RecyclerView.ViewHolder, BaseTimelineAdapter<PostTimeline>>() {

    companion object {
        const val TAG = "PopularTimeline"
    }

    override val presenter = PopularTimelinePresenter()
    /**
     * Backing instance that postsListAdapter returns; it is built with this fragment passed in.
     */
    private val adapter = BaseTimelineAdapter<PostTimeline>(this)

    override lateinit var emptyView: View

    /**
     * Only RECOMMEND and HOT are offered, and a new list is built on each read.
     */
    override val sortTypes: List<CompactFeedSortType> get() {
        return listOf(CompactFeedSortType.RECOMMEND, CompactFeedSortType.HOT)
    }

    override val scene: RecEventScene? get() {
        return RecEventScene.HOME_RECOMMEND
    }

    override fun onClickPostTimeline(
        postId: String,
        postType: PostType,
        trace: AIRecTrace?
    ) {
        super.onClickPostTimeline(postId, postType, trace)
        // Reports only while the fragment is attached; otherwise the base handling still runs but
        // nothing is reported.
        if (isAdded) {
            DimoCommunity.getAnalyticsProvider()?.reportRecommendation(
                trace,
                postId,
                postType,
                null,
                RecEventType.CLICK,
                "1",
                RecEventBizID.RECOMMEND,
                RecEventScene.HOME_RECOMMEND
            )
        }
    }

    override fun onClickSharePlatformItem(platform: ShareTarget) {
        super.onClickSharePlatformItem(platform)
        // Nothing is reported when no share target is set or when the post is no longer in the
        // adapter.
        val sharePostId = targetSharePostId ?: return
        val post = postsListAdapter.postById(sharePostId) ?: return
        DimoCommunity.getAnalyticsProvider()?.reportRecommendation(
            post.trace,
            sharePostId,
            post.postType,
            null,
            RecEventType.SHARE,
            "1",
            RecEventBizID.RECOMMEND,
            RecEventScene.HOME_RECOMMEND
        )
    }

    override fun onClickVote(
        direction: VoteDirection,
        postId: String,
        source: PostTimelineViewType,
        callback: ((PostTimelineBase) -> Unit)?
    ) {
        super.onClickVote(direction, postId, source, callback)
        val post = postsListAdapter.postById(postId) ?: return
        // A cleared vote (NONE) is still handled by super but reports nothing; UPVOTE maps to LIKE
        // and DOWNVOTE to UNLIKE.
        val eventType = when (direction) {
            VoteDirection.UPVOTE -> {
                RecEventType.LIKE
            }
            VoteDirection.DOWNVOTE -> {
                RecEventType.UNLIKE
            }
            VoteDirection.NONE -> return
        }
        // Votes cast from the image viewer are reported as CONTENT_DETAIL rather than RECOMMEND;
        // because the when is exhaustive, a new view type will not compile until it is mapped
        // here.
        val bizId = when (source) {
            PostTimelineViewType.TIMELINE -> {
                RecEventBizID.RECOMMEND
            }
            PostTimelineViewType.IMAGE_VIEWER -> {
                RecEventBizID.CONTENT_DETAIL
            }
        }
        DimoCommunity.getAnalyticsProvider()?.reportRecommendation(
            post.trace,
            postId,
            post.postType,
            null,
            eventType,
            "1",
            bizId,
            RecEventScene.HOME_RECOMMEND
        )
    }

    override fun onClickOtherOptionItem(type: ShareMenuAction) {
        super.onClickOtherOptionItem(type)
        val sharePostId = targetSharePostId ?: return
        val post = postsListAdapter.postById(sharePostId) ?: return
        // Only creating a share image counts as a share event; every other menu action is left to
        // super.
        when (type) {
            ShareMenuAction.CREATE_IMAGE -> {
                DimoCommunity.getAnalyticsProvider()?.reportRecommendation(
                    post.trace,
                    sharePostId,
                    post.postType,
                    null,
                    RecEventType.SHARE,
                    "1",
                    RecEventBizID.RECOMMEND,
                    RecEventScene.HOME_RECOMMEND
                )
            }
            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = super.onCreateView(inflater, container, savedInstanceState)

        // Restores the sort saved by onPause so that a rebuilt view keeps the user's choice.
        sortTypeData = TimelineSortState.recommendSort
        // Inflated against rootView for its layout params, then added at full size and kept hidden
        // until the base fragment shows it.
        emptyView = layoutInflater.inflate(R.layout.empty_found_community, rootView, false)
        rootView.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        emptyView.visibility = View.GONE
        emptyView.findViewById<View>(R.id.empty_found_community_button).setOnSingleClickListener { }

        // Sent each time the view is created, not once per fragment.
        DimoCommunity.getAnalyticsProvider()?.reportEvent(AnalyticsEvent.VIEW_HOME_RECOMMEND.eventName, null)

        adapter.setJoinAllowed(true)
        return root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // 36 dp is converted to pixels and used as the timeline's top padding.
        setupSegmentAutoHideHelper(ScreenUtils.dpToPx(36))
    }

    private fun setupSegmentAutoHideHelper(segmentRealHeight: Int) {
        // Without a context the helper is not set up at all.
        val ctx = context ?: return
        TimelineSegmentAutoHideHelper.setup(
            context = ctx,
            fragment = this,
            refreshLayout = refreshLayout,
            headerView = refreshHeaderView,
            recyclerView = recyclerView,
            loadingView = loadingView,
            timelinePaddingTop = segmentRealHeight
        )
    }

    override fun onSortTypeChange(sortType: SortOption) {
        // Choosing RECOMMEND refetches with a loading indicator and keeps the current
        // requireTopSortType; any other sort goes to the base handling.
        if (sortType == CompactFeedSortType.RECOMMEND) {
            fetchData(
                true,
                sortTypeData = TimelineSortCacheData(sortType, sortTypeData.requireTopSortType),
                showLoading = true
            )
        } else {
            super.onSortTypeChange(sortType)
        }
    }

    /**
     * Paging keys come from the adapter's first and latest fetched posts and are null if the
     * adapter has none.
     */
    override val firstNewestPostPublishDateForRequest: Date? get() {
        return postsListAdapter.firstFetchedPost?.publishAt
    }

    override val latestPostIdForRequest: String? get() {
        return postsListAdapter.latestFetchedPost?.postId
    }

    /**
     * The channel name is sent only when the user is ad eligible; otherwise null.
     */
    override val adChannelNum: String? get() {
        return "feed-recommend".takeIf { DimoCommunity.instance.isAdEligible }
    }

    override val adPlacementId: String? get() {
        // Null either when the user is not eligible or when imProvider is absent.
        return if (DimoCommunity.instance.isAdEligible) {
            DimoCommunity.imProvider?.getPlacementName(AdPlacement.popular)
        } else {
            null
        }
    }

    override fun onPause() {
        super.onPause()
        // Saves the current sort for the restore in onCreateView.
        TimelineSortState.recommendSort = sortTypeData
    }

    /**
     * Unlike the click report, this does not check isAdded and does not call super.
     */
    override fun onPostExposure(postId: String, postType: PostType, trace: AIRecTrace?) {
        DimoCommunity.getAnalyticsProvider()?.reportRecommendation(
            trace,
            postId,
            postType,
            null,
            RecEventType.EXPOSE,
            "1",
            RecEventBizID.RECOMMEND,
            RecEventScene.HOME_RECOMMEND
        )
        Log.v(TAG, "exposure post: $postId, postType: ${postType.name}")
    }

    override fun onNewPostCreated() {
        // Does nothing when PostNotifier holds no latest post.
        val post = PostNotifier.latestPost ?: return
        postsListAdapter.setNewPost(post)
    }

    override val postsListAdapter: BaseTimelineAdapter<PostTimeline>
        get() = adapter
}
