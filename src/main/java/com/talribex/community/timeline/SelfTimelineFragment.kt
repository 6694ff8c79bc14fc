/*
 * Lists the signed-in user's posts of one visibility on the me tab, with a Compose header above
 * the list. Fetching goes through the overridable presenter, here a SelfPostsPresenter. A category
 * picked in the header is stored through the overridable category property, then the header is
 * rebuilt and the list is fetched from the start. The parent fragment's MeFragmentViewModel links
 * the page to the me tab. Its refreshId reloads the list, and the header's view-mode button writes
 * selectedTimelineViewMode there. Subclasses swap the presenter, the category target, the
 * visibility and the empty view.
 */
package com.talribex.community.timeline

import analytics3.PostTimelineFetcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import api.DomoServiceFactory
import app.community.PostNotifier
import app.timeline.UserPostsMediaHeaderView
import app.ui.sortpicker.DefaultSortType
import com.talribex.community.MeFragmentViewModel
import com.talribex.community.R
import com.talribex.community.model.PostType
import com.talribex.community.service.model.AIRecTrace
import com.talribex.community.service.model.PostCategory
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.PostVisibility
import com.talribex.community.service.model.TimelineViewMode
import com.talribex.community.usercenter.UserCenter
import timeline.PostTimelinePresenter
import java.util.Date

/**
 * The signed-in user's public posts on the me tab, shown as full posts. The header switches the tab
 * to the image grid and filters by category; the tab's pull-to-refresh reloads the list.
 */
open class SelfTimelineFragment :
    BaseTimelineFragment<PostTimeline, PostTimelineFetcher<PostTimeline>, RecyclerView.ViewHolder, BaseTimelineAdapter<PostTimeline>>() {
    /**
     * Kept as its concrete type so category can be read and written; presenter exposes it only as
     * the generic fetcher.
     */
    private val publicPresenter = SelfPostsPresenter()

    override val presenter: PostTimelineFetcher<PostTimeline> get() = publicPresenter

    /** The category the presenter asks for. */
    protected open var category: PostCategory
        get() = publicPresenter.category
        set(value) { publicPresenter.category = value }

    /** Posts of this visibility are the ones this page lists. */
    protected open val visibility = PostVisibility.PUBLIC

    override lateinit var emptyView: View

    override val postsListAdapter = BaseTimelineAdapter<PostTimeline>(this, false)

    override val adChannelNum: String? get() = null
    override val adPlacementId: String? get() = null

    /**
     * Resolved again on every read, with the parent fragment as owner, so it is the instance
     * scoped to the parent. Reading it while there is no parent fragment throws.
     */
    private val meViewModel get() = ViewModelProvider(requireParentFragment())[MeFragmentViewModel::class.java]

    protected open fun createEmptyView(): View =
        layoutInflater.inflate(R.layout.empty_user_detail_timeline, rootView, false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Subclasses supply their own empty view through createEmptyView; it is added hidden and
        // fills the root.
        emptyView = createEmptyView()
        rootView.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        emptyView.visibility = View.GONE
        // The header is a ComposeView handed to the adapter. showHeader fills it now and again
        // after each category pick, so the selection it shows follows the picks.
        postsListAdapter.headerViewHolder = ComposeView(view.context).also(::showHeader)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view's lifecycle, so the observer goes away with the view. LiveData delivers
        // a value already held when observing starts, so an existing refreshId triggers a refresh
        // at once.
        meViewModel.refreshId.observe(viewLifecycleOwner) { refreshData() }
    }

    private fun showHeader(header: ComposeView) {
        // setContent replaces the whole composition, so each call reads category as it is at that
        // moment. Example: picking a category stores it, redraws the header with it selected, then
        // fetchData(true) reloads the list for it. The view-mode button only writes to the view
        // model; the mode shown here stays NORMAL.
        header.setContent {
            UserPostsMediaHeaderView(
                selectedTimelineViewMode = TimelineViewMode.NORMAL,
                selectedPostCategory = category,
                onClickTimelineViewModeButton = { meViewModel.selectedTimelineViewMode.value = it },
                onClickPostCategoryItem = {
                    category = it
                    showHeader(header)
                    fetchData(true)
                }
            )
        }
    }

    override fun onNewPostCreated() {
        // Only a post whose visibility equals this page's visibility is inserted, so a private
        // post is not added to the public list or the other way round. With no latest post,
        // nothing happens.
        PostNotifier.latestPost?.takeIf { it.visibility == visibility }?.let(postsListAdapter::setNewPost)
    }

    override fun onPostExposure(postId: String, postType: PostType, trace: AIRecTrace?) {
    }

    override val sortTypes: List<DefaultSortType>
        get() = DefaultSortType.values().asList()

    override val firstNewestPostPublishDateForRequest: Date?
        get() = postsListAdapter.firstFetchedPost?.publishAt

    override val latestPostIdForRequest: String?
        get() = postsListAdapter.latestFetchedPost?.postId
}

/** The signed-in user's public posts (self/posts), newest first, 20 a page, in the chosen category. */
class SelfPostsPresenter : PostTimelineFetcher<PostTimeline>() {
    /**
     * Read at each fetch, so setting it before fetchData changes what the next request asks for.
     */
    var category: PostCategory = PostCategory.ALL

    override fun fetchData(
        page: Int, sort: String, startTime: Date?, endTime: Date?, keyword: String?,
        onSuccess: (List<PostTimeline>) -> Unit, onError: (Throwable) -> Unit, lastPostId: String?
    ) {
        // Without a signed-in user neither callback is invoked, so the caller hears neither
        // success nor error.
        val token = UserCenter.instance.currentUser?.token ?: return
        // Only page is passed through. Sort, startTime, endTime, keyword and lastPostId are
        // ignored: each request asks for 20 posts, newest first, in normal view mode, with the two
        // trailing arguments null.
        DomoServiceFactory.createDomoService(token)
            .getSelfPostings(page, 20, DefaultSortType.NEWEST.raw, category.raw, TimelineViewMode.NORMAL.raw, null, null)
            .enqueue(PostTimelinePresenter.PostTimelineCallback(onSuccess, onError))
    }
}
