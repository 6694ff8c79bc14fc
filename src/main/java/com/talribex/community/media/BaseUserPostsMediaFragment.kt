/*
 * Shows a user's posts as a three-column media grid with a full-width header row, pages through a
 * presenter's timeline loader, and switches among loading, empty, error and normal overlays
 * through a page state controller. onCreateView inflates the binding; onViewCreated wires the
 * error overlay, the grid, the row spacing and load-more, then either restores the saved scroll
 * position or starts the first fetch, unless the subclass opts out of that fetch. fetchData is the
 * single loading path: it requests a page, fills or extends the adapter, then updates page state
 * and the refresh layout's load-more status. onDestroyView saves the scroll state and clears the
 * binding, so later calls check _binding before touching views.
 */
package com.talribex.community.media

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.permission.ToastBuilder
import app.posts.findNavControllerOrNull
import app.timeline.BaseTimelineLoader
import app.ui.sortpicker.DefaultSortType
import app.util2.ScreenUtils
import analytics3.AnalyticsEvent
import analytics3.PageState
import analytics3.PageStateController
import com.talribex.community.DimoCommunity
import com.talribex.community.NetworkErrorHelpActivity
import com.talribex.community.R
import com.talribex.community.common.NavigationFragment
import com.talribex.community.databinding.BaseUserPostsMediaFragmentBinding
import com.talribex.community.service.model.PostCategory
import com.talribex.community.service.model.TimelineViewMode
import com.talribex.community.toPostDetail
import timeline.ScrollToTopTarget
import rx.setOnSingleClickListener
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Subclasses supply the empty view and the presenter; this class acts as the adapter's click
 * listener, the page state controller's data source and a scroll-to-top target.
 */
abstract class BaseUserPostsMediaFragment<P : BaseTimelineLoader> : NavigationFragment(),
    UserPostsMediaAdapter.PostItemClickListener,
    PageStateController.PageStateDataSource, ScrollToTopTarget {

    /**
     * Status view of the empty view
     */
    abstract val emptyView: View

    /**
     * Created with the fragment rather than the view, so posts and the mode and category setters
     * outlive view recreation.
     */
    val adapter = UserPostsMediaAdapter(this)

    internal val binding: BaseUserPostsMediaFragmentBinding
        get() = _binding!!

    val rootView: ViewGroup
        get() = binding.root

    private lateinit var networkErrorView: View

    /**
     * Forwards the mode to the adapter without reloading.
     */
    var selectedTimelineViewMode: TimelineViewMode = TimelineViewMode.NORMAL
        set(value) {
            field = value
            adapter.selectedTimelineViewMode = value
        }

    /**
     * An equal value returns early so nothing reloads; a new category refreshes from page 0 and
     * shows the loading overlay even when posts are already shown.
     */
    var selectedPostCategory: PostCategory = PostCategory.ALL
        set(value) {
            if (field == value) return
            field = value
            adapter.selectedPostCategory = value
            fetchData(true, true) // Specify to show skeleton view
        }

    abstract val presenter: P

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    internal var _binding: BaseUserPostsMediaFragmentBinding? = null

    internal val pageStateMachine = PageStateController()

    companion object {

        const val SPAN_COUNT = 3

        private const val KEY_RECYCLER_STATE = "recycler_state"
    }

    /**
     * Set in onDestroyView; while non-null, onViewCreated restores scroll position instead of
     * fetching, relying on the adapter still holding the posts.
     */
    private var bundleRecyclerViewState: Bundle? = null

    /**
     * Inflated on every view creation and added on top of the root, filling it; pageStateView
     * hands it out for the ERROR state.
     */
    private fun initPageStateMachineView() {
        networkErrorView = layoutInflater.inflate(R.layout.network_error_view, binding.root, false)
        val emptySignalAnomalyButton =
            networkErrorView.findViewById<View>(R.id.empty_signal_anomaly_button)
        emptySignalAnomalyButton.setOnSingleClickListener {
            onClickSignalAnomalyButton()
        }
        val travelToHelp = networkErrorView.findViewById<View>(R.id.travel_to_help)
        travelToHelp.setOnSingleClickListener {
            DimoCommunity.getAnalyticsProvider()?.reportEvent(AnalyticsEvent.VIEW_NETWORK_ERROR_HELP.eventName, null)
            startActivity(Intent(context, NetworkErrorHelpActivity::class.java))
        }
        binding.root.addView(
            networkErrorView,
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )

        // Used to block click events from passing through to the underlying views
        networkErrorView.setOnClickListener {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        initPageStateMachineView()

        pageStateMachine.setDataSource(this)
        // Each load-more appends the next page through fetchData(false); pull-to-refresh is turned
        // off.
        binding.refreshLayout.setOnLoadMoreListener { fetchData(false) }
        binding.refreshLayout.setEnableRefresh(false)
        binding.recyclerView.adapter = adapter
        val manager = GridLayoutManager(view.context, SPAN_COUNT)
        binding.recyclerView.layoutManager = manager
        val spanCount = manager.spanCount
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The header type takes the full row
                return if (adapter.getItemViewType(position) == UserPostsMediaAdapter.ITEM_TYPE_HEADER) {
                    spanCount
                } else {
                    1
                }
            }
        }
        // Gives every post cell a 1dp bottom gap and the last row of posts 60dp.
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Header position.
                if (parent.getChildAdapterPosition(view) == 0) {
                    return
                }

                // adapter posts position.
                val adapterPosition = parent.getChildAdapterPosition(view) - 1

                val totalItem = parent.adapter?.itemCount ?: 0
                val lastRowIndex = ceil((totalItem - 1).toFloat() / spanCount).toInt()
                val currentRowIndex = floor(adapterPosition.toFloat() / spanCount).toInt()
                if (currentRowIndex == lastRowIndex - 1) {
                    outRect.bottom = ScreenUtils.dpToPx(60)
                } else {
                    outRect.bottom = ScreenUtils.dpToPx(1)
                }
            }
        })

        // Posted so the layout manager gets the state after the adapter and layout are attached;
        // the runnable reads _binding because the view may be gone by then.
        if (bundleRecyclerViewState != null) {
            // Restore recycler view state with RecyclerView#post()
            binding.recyclerView.post {
                val recyclerState = bundleRecyclerViewState?.getParcelable<Parcelable?>(
                    KEY_RECYCLER_STATE
                )
                _binding?.recyclerView?.layoutManager?.onRestoreInstanceState(recyclerState)
            }
        } else if (!isNotAutoFetchData()) {
            fetchData(true)
        }

        // Applies the current state at once, for example LOADING set by the fetch above, so the
        // right overlay appears.
        pageStateMachine.updatePageStateViews()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = BaseUserPostsMediaFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Saved before super and before the binding is cleared, because the binding getter throws
        // once it is null.
        bundleRecyclerViewState = Bundle()
        val recyclerState = binding.recyclerView.layoutManager?.onSaveInstanceState()
        bundleRecyclerViewState?.putParcelable(KEY_RECYCLER_STATE, recyclerState)

        super.onDestroyView()

        _binding = null
    }

    /**
     * Fetches data from the network.
     * @param refresh Whether to refresh the data.
     */
    fun fetchData(
        refresh: Boolean,
        showLoading: Boolean = false,
        refreshSuccess: () -> Unit = {},
    ) {
        // With posts present, a plain load-more keeps the grid visible instead of covering it with
        // the loading view.
        if (adapter.posts.isEmpty() || showLoading) {
            pageStateMachine.pageState = PageState.LOADING
        }

        // The page argument is an offset: 0 on refresh, otherwise the current post count, so with
        // 30 posts loaded the next request passes 30. Sort is always HOT with no date range.
        presenter.loadTimeline(
            page = if (refresh) 0 else adapter.posts.size,
            sort = DefaultSortType.HOT.raw,
            startDate = null,
            endDate = null,
            category = selectedPostCategory,
            success = { posts ->
                if (refresh) {
                    adapter.setData(posts)
                    refreshSuccess()
                } else {
                    adapter.appendData(posts)
                }

                pageStateMachine.pageState = if (adapter.posts.isEmpty()) {
                    PageState.EMPTY
                } else {
                    PageState.NORMAL
                }

                if (_binding == null) {
                    return@loadTimeline
                }

                if (refresh) {
                    // Clears an earlier no-more-data mark so load-more works again after a
                    // refresh.
                    binding.refreshLayout.resetNoMoreData()
                }

                if (posts.isEmpty() && adapter.posts.isNotEmpty()) {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    binding.refreshLayout.finishLoadMore()
                }
            },
            failure = {
                pageStateMachine.pageState = if (adapter.posts.isEmpty()) {
                    PageState.ERROR
                } else {
                    PageState.NORMAL
                }

                if (_binding == null) {
                    return@loadTimeline
                }

                binding.refreshLayout.finishLoadMore()
                context?.let { context ->
                    ToastBuilder(context).setStyle(ToastBuilder.ToastStyle.ERROR)
                        .setText(context.getString(R.string.common_error_network))
                        .show()
                }
            })
    }

    /**
     * Whether to trigger the specified initial load of data
     * @return true -> not load，false -> load
     */
    private fun isNotAutoFetchData(): Boolean {
        // Only SearchSelfPostsMediaFragment skips the initial fetch in onViewCreated.
        return if (this is SearchSelfPostsMediaFragment) {
            true
        } else false
    }

    /**
     * Navigates only when a nav controller is found; otherwise the click does nothing.
     */
    override fun onClickPostItem(postId: String) {
        // Jump to post details page
        findNavControllerOrNull()?.let { navController ->
            navController.toPostDetail(
                postId,
                null,
                null
            )
        }
    }

    /**
     * Without a view, dropping the saved scroll state makes the next onViewCreated fetch rather
     * than restore.
     */
    fun refreshData() {
        if (_binding == null) {
            bundleRecyclerViewState = null
            return
        }
        fetchData(true)
    }

    /**
     * Ignored while no view exists.
     */
    fun setLoadMoreEnabled(enabled: Boolean) {
        if (_binding == null) {
            return
        }
        binding.refreshLayout.setEnableLoadMore(enabled)
    }

    override fun smoothScrollToTop() {
        if (_binding == null) {
            return
        }
        val context: Context = binding.recyclerView.context
        val linearSmoothScroller: LinearSmoothScroller =
            object : LinearSmoothScroller(context) {

                // Milliseconds per pixel scale inversely with the total scroll range, so a
                // full-range scroll takes about 300ms; with a 6000px range, 3000px away takes
                // about 150ms.
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                    val pixelFactor = 300f
                    return pixelFactor / binding.recyclerView.computeVerticalScrollRange()
                }
            }
        linearSmoothScroller.targetPosition = 0
        binding.recyclerView.layoutManager?.startSmoothScroll(linearSmoothScroller)
    }

    /**
     * Open for subclasses; the default retries with a refresh.
     */
    open fun onClickSignalAnomalyButton() {
        fetchData(true)
    }

    /**
     * NORMAL returns null so no overlay is shown; LOADING yields null while no binding exists.
     */
    override fun pageStateView(state: PageState): View? {
        return when (state) {
            PageState.NORMAL -> null
            PageState.LOADING -> _binding?.timelineLoadingView
            PageState.EMPTY -> this.emptyView
            PageState.ERROR -> networkErrorView
        }
    }

    /**
     * State changes need no extra handling here.
     */
    override fun pageStateDidChange(old: PageState, new: PageState) = Unit

}
