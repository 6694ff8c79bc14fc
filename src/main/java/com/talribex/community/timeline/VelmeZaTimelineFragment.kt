/*
 * Shows a recommendation timeline for the AI artwork scene, with a banner header that can be
 * dismissed, and reports clicks, votes, shares and exposures to the analytics provider as
 * recommendation events. Banner changes reach the fragment through a local broadcast receiver,
 * which is registered in onViewCreated and unregistered in onDestroyView. The receiver calls
 * refreshBanner, which reads the visible banners from DomoActivityManager and attaches or detaches
 * the header. The sort choice is read from TimelineSortState in onCreateView and written back in
 * onPause.
 */
package com.talribex.community.timeline

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import rx.setOnSingleClickListener
import analytics3.PageState
import app.community.PostNotifier
import app.community.TimelineSortCacheData
import app.community.TimelineSortState
import app.post.timeline.PostTimelineViewType
import app.share.ShareMenuAction
import app.ui.sortpicker.FeedSortType
import app.ui.sortpicker.SortOption
import app.util2.ScreenUtils
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.navigateToFindCommunity
import com.talribex.community.manager.DomoActivityManager
import com.talribex.community.model.PostType
import com.talribex.community.model.RecEventBizID
import com.talribex.community.model.RecEventScene
import com.talribex.community.model.RecEventType
import com.talribex.community.service.model.AIRecTrace
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.service.model.VoteDirection
import com.talribex.community.share.ShareTarget
import timeline.TimelinePresenter
import java.util.Date

/**
 * Implements BannerCloseListener so that the banner view can report a close tap or a timeout back
 * to this fragment.
 */
class VelmeZaTimelineFragment : BaseTimelineFragment<PostTimeline, TimelinePresenter, RecyclerView.ViewHolder, BaseTimelineAdapter<PostTimeline>>(),
    VelmeZaHeaderBannerView.BannerCloseListener {
    override val presenter = TimelinePresenter()
    /**
     * Assigned in onCreateView, so reading it before that call throws.
     */
    override lateinit var emptyView: View
    override val postsListAdapter = BaseTimelineAdapter<PostTimeline>(this)
    /**
     * Created in onViewCreated; refreshBanner and the receiver both need it to be set by then.
     */
    private lateinit var bannerView: VelmeZaHeaderBannerView

    /**
     * Only the banners-changed action triggers a refresh; a null intent or any other action is
     * ignored.
     */
    private val velmeZaTimelineReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "domo.activity.manager.broadcast.banners.changed" -> {
                    refreshBanner()
                }
            }
        }
    }

    /**
     * Sends the current banners to the view, then sets the header to match. An empty list removes
     * the header. A non-empty list attaches bannerView only when no header is set, so an existing
     * header is left alone. For example, 0 banners gives a null header, and 2 banners with no
     * header attaches bannerView.
     */
    private fun refreshBanner() {
        val banners = DomoActivityManager.instance.getVisibleBanners()
        bannerView.setData(banners)
        if (banners.isEmpty()) {
            postsListAdapter.headerViewHolder = null
        } else if (postsListAdapter.headerViewHolder == null) {
            postsListAdapter.headerViewHolder = bannerView
        }
    }

    private fun setupSegmentAutoHideHelper(segmentHeight: Int) {
        // Returns without setting anything up if the fragment has no context. segmentHeight
        // becomes the timeline's top padding.
        val ctx = context ?: return
        TimelineSegmentAutoHideHelper.setup(
            context = ctx,
            fragment = this,
            refreshLayout = refreshLayout,
            headerView = refreshHeaderView,
            recyclerView = recyclerView,
            loadingView = loadingView,
            timelinePaddingTop = segmentHeight,
        )
    }

    override val sortTypes: List<FeedSortType> get() {
        // Offers every FeedSortType value, in enum declaration order.
        return FeedSortType.values().asList()
    }

    override fun onClickBannerCloseButton(bannerId: String) {
        // Only tells DomoActivityManager to dismiss the banner; the header is not changed directly
        // here.
        DomoActivityManager.instance.dismiss(bannerId)
    }

    override fun onBannerTimeout() {
        // Rereads the visible banners so that the header matches what DomoActivityManager reports
        // now.
        refreshBanner()
    }

    override val scene: RecEventScene?
        get() = RecEventScene.AI_ARTWORK

    override fun onClickPostTimeline(postId: String, postType: PostType, trace: AIRecTrace?) {
        // The base class handles the click first. The CLICK event is reported only while the
        // fragment is added, and nothing is sent when the analytics provider is null.
        super.onClickPostTimeline(postId, postType, trace)

        if (isAdded) {
            val trace = trace
            val communityApp = DimoCommunity.getAnalyticsProvider()

            communityApp?.reportRecommendation(
                trace = trace,
                sourceId = postId,
                postType = postType,
                params = null,
                eventType = RecEventType.CLICK,
                eventId = "1",
                bizId = RecEventBizID.RECOMMEND,
                scene = RecEventScene.AI_ARTWORK
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Paired with the unregister call in onDestroyView; no registration happens when there is
        // no context.
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(velmeZaTimelineReceiver, IntentFilter("domo.activity.manager.broadcast.banners.changed"))
        }

        bannerView = VelmeZaHeaderBannerView(view.context)
        bannerView.setListener(this)
        // The header is attached at creation only when banners already exist; any later change
        // goes through refreshBanner.
        if (DomoActivityManager.instance.getVisibleBanners().isNotEmpty()) {
            bannerView.setData(DomoActivityManager.instance.getVisibleBanners())
            postsListAdapter.headerViewHolder = bannerView
        }
        // The 36 dp segment height is converted to pixels before it is used as top padding.
        setupSegmentAutoHideHelper(ScreenUtils.dpToPx(36))
    }

    override val firstNewestPostPublishDateForRequest: Date?
        get() = postsListAdapter.firstFetchedPost?.publishAt

    override val adPlacementId: String?
        get() = null

    override val adChannelNum: String?
        get() = null

    override val latestPostIdForRequest: String?
        get() = postsListAdapter.latestFetchedPost?.postId

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base view is built first, and the empty view is then added into rootView.
        var view = super.onCreateView(inflater, container, savedInstanceState);
        // Restores the stored recommend sort; onPause saves sortTypeData back to the same store.
        sortTypeData = TimelineSortState.getRecommendAltSort()
        emptyView = layoutInflater.inflate(R.layout.empty_found_community, rootView, false)
        rootView.addView(
            emptyView,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The empty view starts hidden and fills the whole root once it is shown.
        emptyView.visibility = View.GONE

        val emptyViewButton = emptyView.findViewById<View>(R.id.empty_found_community_button);
        // The empty view's button opens the find-community screen through the nav controller.
        emptyViewButton.setOnSingleClickListener {
            val navController = findNavController()
            navController.navigateToFindCommunity()
        }
        return view;
    }

    override fun onClickVote(
        direction: VoteDirection,
        postId: String,
        source: PostTimelineViewType,
        callback: ((PostTimelineBase) -> Unit)?
    ) {
        super.onClickVote(direction, postId, source, callback)

        // Nothing is reported when the post is not in the adapter or the vote is NONE. For
        // example, an UPVOTE from IMAGE_VIEWER is reported as LIKE under CONTENT_DETAIL, and a
        // DOWNVOTE from TIMELINE as UNLIKE under RECOMMEND.
        val post = postsListAdapter.postById(postId) ?: return
        val action = when (direction) {
            VoteDirection.UPVOTE -> RecEventType.LIKE
            VoteDirection.DOWNVOTE -> RecEventType.UNLIKE
            VoteDirection.NONE -> return
        }
        val communityApp = DimoCommunity.getAnalyticsProvider()
        val bizId = when (source) {
            PostTimelineViewType.TIMELINE -> RecEventBizID.RECOMMEND
            PostTimelineViewType.IMAGE_VIEWER -> RecEventBizID.CONTENT_DETAIL
        }
        communityApp?.reportRecommendation(
            trace = post.trace,
            sourceId = postId,
            postType = post.postType,
            params = null,
            eventType = action,
            eventId = "1",
            bizId = bizId,
            scene = RecEventScene.AI_ARTWORK
        )
    }

    override fun onClickSharePlatformItem(platform: ShareTarget) {
        super.onClickSharePlatformItem(platform)

        // Reports a SHARE only when a share target post is set and the adapter still holds that
        // post.
        val targetPostId = targetSharePostId ?: return
        val post = postsListAdapter.postById(targetPostId) ?: return
        val communityApp = DimoCommunity.getAnalyticsProvider()
        communityApp?.reportRecommendation(
            trace = post.trace,
            sourceId = targetPostId,
            postType = post.postType,
            params = null,
            eventType = RecEventType.SHARE,
            eventId = "1",
            bizId = RecEventBizID.RECOMMEND,
            scene = RecEventScene.AI_ARTWORK
        )
    }

    override fun onClickOtherOptionItem(type: ShareMenuAction) {
        super.onClickOtherOptionItem(type)

        val targetPostId = targetSharePostId ?: return
        val post = postsListAdapter.postById(targetPostId) ?: return
        // Of the other menu actions, only CREATE_IMAGE is reported, and it counts as a SHARE;
        // every other action sends nothing.
        when (type) {
            ShareMenuAction.CREATE_IMAGE -> {
                val communityApp = DimoCommunity.getAnalyticsProvider()
                communityApp?.reportRecommendation(
                    trace = post.trace,
                    sourceId = targetPostId,
                    postType = post.postType,
                    params = null,
                    eventType = RecEventType.SHARE,
                    eventId = "1",
                    bizId = RecEventBizID.RECOMMEND,
                    scene = RecEventScene.AI_ARTWORK
                )
            }

            else -> {}
        }
    }

    override fun onSortTypeChange(sortType: SortOption) {
        // An empty result is posted on every change, before the sort is applied, so the listener
        // is notified whichever branch runs.
        setFragmentResult(RESULT_SORT_TYPE_CHANGE, bundleOf())

        // RECOMMEND is fetched here with loading shown, keeping the current requireTopSortType.
        // Every other option is left to the base class.
        if (sortType == FeedSortType.RECOMMEND) {
            fetchData(
                true,
                sortTypeData = TimelineSortCacheData(sortType, sortTypeData.requireTopSortType),
                showLoading = true
            )
        } else {
            super.onSortTypeChange(sortType)
        }
    }

    override fun onStart() {
        super.onStart()

        // Refetches on each start only when the page is in the EMPTY state.
        if (pageStateMachine.pageState == PageState.EMPTY) {
            refreshData()
        }
    }

    override fun onNewPostCreated() {
        // Returns when PostNotifier has no latest post.
        val post = PostNotifier.latestPost ?: return
        // only insert the new post when its torratix is among the known hosts
        if (DimoCommunity.Companion.torratixStore().allHosts.contains(post.torratix.id)) {
            this.postsListAdapter.setNewPost(post)
        }
    }

    override fun onDestroyView() {
        // The receiver is removed before the base view teardown.
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(velmeZaTimelineReceiver)
        }
        super.onDestroyView()
    }

    override fun onPostExposure(postId: String, postType: PostType, trace: AIRecTrace?) {
        // Each exposure is sent as an EXPOSE event under RECOMMEND and also logged at verbose
        // level.
        val communityApp = DimoCommunity.getAnalyticsProvider()
        communityApp?.reportRecommendation(
            trace = trace,
            sourceId = postId,
            postType = postType,
            params = null,
            eventType = RecEventType.EXPOSE,
            eventId = "1",
            bizId = RecEventBizID.RECOMMEND,
            scene = RecEventScene.AI_ARTWORK
        )
        Log.v("PopularTimeline", "exposure post: $postId, postType: ${postType.name}")
    }

    companion object {
        /**
         * The key used with setFragmentResult whenever the sort type changes.
         */
        const val RESULT_SORT_TYPE_CHANGE = "result_sort_type_change"
    }

    /**
     * Saving on every pause means the next onCreateView reads the most recent sort choice.
     */
    override fun onPause() {
        super.onPause()

        // save the current sort type when the timeline pauses
        TimelineSortState.saveSortTypeData(sortTypeData)
    }
}
