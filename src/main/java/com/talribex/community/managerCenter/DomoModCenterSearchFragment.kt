/*
 * Lists the posts that match a moderator's search inside one community, taken from the navigation
 * argument torratixId, and lets the moderator act on each result. Typed text goes to
 * presenter.scheduleSearch. After the delay it runs the TimerTask built by requestAutoSearchTask,
 * which calls searchText on the UI thread. searchText works out the offset and date window from
 * the sort data, asks the presenter for posts, then replaces or appends the adapter rows and sets
 * the page state. Adapter clicks come back here and turn into PostActions calls, bottom sheets or
 * navigation; their results change adapter.posts in place and refresh the rows. targetSharePostId
 * links onClickMoreButton to the later share-dialog callbacks.
 */
package com.talribex.community.managerCenter

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoNavigator
import com.talribex.community.NetworkErrorHelpActivity
import com.talribex.community.R
import com.talribex.community.common.DomoBottomSheetDialogUtils
import com.talribex.community.common.NavigationFragment
import com.talribex.community.communityDetail.tag.ContentTagPickerBottomFragment
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.databinding.DomoModCenterSearchFragmentBinding
import com.talribex.community.databinding.EmptyNotJoinCommunityBinding
import com.talribex.community.databinding.NetworkErrorViewBinding
import com.talribex.community.dialog.PostAIParamsBottomFragmentDialog
import com.talribex.community.mod.PostRemoveReasonBottomFragment
import com.talribex.community.mod.RemoveReasonDetailBottomFragment
import com.talribex.community.model.RecEventBizID
import com.talribex.community.model.RecEventType
import com.talribex.community.report.ReportPickerFragment
import com.talribex.community.service.model.ModPostStatusIn
import com.talribex.community.service.model.ModPostTimeline
import com.talribex.community.service.model.ModProcessStatus
import com.talribex.community.service.model.ModProcessStatusUpdate
import com.talribex.community.service.model.ModRemoveReasonType
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.service.model.TimelineTorratixTag
import com.talribex.community.service.model.VoteDirection
import com.talribex.community.service.model.postShareImage
import com.talribex.community.share.DomoShareDialogContentView
import com.talribex.community.share.DomoShareImageActivity
import com.talribex.community.share.ShareTarget
import com.talribex.community.usercenter.UserCenter
import com.talribex.community.toCommunityDetail
import com.talribex.community.toPostDetail
import com.jeremyliao.liveeventbus.LiveEventBus
import app.posts.shareEntry
import app.posts.showDeleteTipsDialog
import rx.setOnSingleClickListener
import rx.showSafely
import app.events.ModRemovePostsEvent
import app.block.BlockDialogHelper
import timeline.ModeratorAction as ModMenuAction
import timeline.PostActions
import domo.manager.DomoModCenterSearchPresenter
import app.share.ShareLauncher
import app.share.ShareMenuAction
import app.share.ShareTargetKind
import app.share.postShareEntry
import app.community.TimelineSortCacheData
import app.ui.sortpicker.DefaultSortType
import app.ui.sortpicker.SortPickerPopMenu
import app.post.timeline.PostTimelineViewType
import app.vote.applyVote
import app.permission.DialogFactory
import app.permission.ToastBuilder
import app.util2.ScreenUtils
import analytics3.AnalyticsEvent
import analytics3.PageState
import analytics3.PageStateController
import report.ReportTargetType
import java.util.Date
import java.util.TimerTask

/**
 * The fragment is at once the adapter's click listener, the page-state data source and the share
 * dialog's selection listener, so all three report back to the methods below.
 */
class DomoModCenterSearchFragment : NavigationFragment(),
    PageStateController.PageStateDataSource,
    ManagementCenterTimelineAdapter.ManagementCenterClickListener,
    DomoShareDialogContentView.ShareSelectionListener<ShareMenuAction> {
    /**
     * Holds the binding only between onCreateView and onDestroyView; asynchronous callbacks read
     * this field so they can return once it is null.
     */
    private var _binding: DomoModCenterSearchFragmentBinding? = null

    /**
     * Throws if read outside the view lifecycle, so code that may run after onDestroyView uses
     * _binding instead.
     */
    private inline val binding: DomoModCenterSearchFragmentBinding
        get() = _binding!!

    /**
     * adapter.posts holds every loaded row; most handlers below look a post up there by postId and
     * return quietly when it is gone.
     */
    internal val adapter = ManagementCenterTimelineAdapter(this)
    private val presenter = DomoModCenterSearchPresenter()
    private val timelinePresenter = PostActions()
    internal val pageStateMachine = PageStateController()
    private lateinit var networkErrorView: View
    private lateinit var emptyView: View
    /**
     * Equal values are skipped; a new value is pushed to the adapter so its sort header matches.
     * It is assigned only after a search succeeds, so a sort change whose request fails leaves the
     * old sort in place.
     */
    private var sortTypeData: TimelineSortCacheData<DefaultSortType> =
        TimelineSortCacheData(DefaultSortType.NEWEST, null)
        set(value) {
            if (field == value) return
            field = value
            adapter.sortTypeData = value
        }

    private val args: DomoModCenterSearchFragmentArgs by navArgs()
    /**
     * Set by onClickMoreButton and read by the share-dialog callbacks; if the post has left the
     * list by then, those callbacks return without acting.
     */
    private var targetSharePostId: String? = null
    /**
     * Created in onViewCreated, after initView, and used only by the BLACK_LIST share option.
     */
    private lateinit var domoBlackOutHelper: BlockDialogHelper

    private fun initView() {
        binding.recyclerView.adapter = adapter
        // In search mode the sort header stays hidden until the query holds text.
        adapter.isSearchFragment = true
        adapter.isHiddenSortItem = true
        // Pull-to-refresh is off; new pages arrive only through load-more.
        binding.refreshLayout.setEnableRefresh(false)
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            val itemSpacing = ScreenUtils.dpToPx(8)
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every row except position 0 gets an 8dp bottom gap, and the last row's gap
                // becomes 60dp instead. With 5 rows, positions 1 to 3 get 8dp, position 4 gets
                // 60dp and position 0 gets none.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.bottom = this.itemSpacing
                }
                if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                    outRect.bottom = ScreenUtils.dpToPx(60)
                }
            }
        })
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true consumes the submit, so searches start only from text changes and the
            // editor action.
            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Clearing the field resets everything: the presenter's query, the sort header,
                // the rows, and the no-more-data flag so the next query can page again.
                if (newText.isEmpty()) {
                    presenter.clearSearchString()
                    adapter.isHiddenSortItem = true
                    adapter.setData(emptyList())
                    binding.refreshLayout.resetNoMoreData()
                    return true
                }

                adapter.isHiddenSortItem = false
                // Skips scheduling when the field already equals the presenter's last query
                // string.
                if (binding.searchView.text == presenter.searchString) {
                    return true
                }
                // Schedules the search with a 500 ms delay; the presenter receives the task
                // through requestAutoSearchTask.
                presenter.scheduleSearch(newText, 500) { requestAutoSearchTask(it) }
                return true
            }
        })

        // The keyboard action schedules the same delayed search. With empty text it returns false,
        // leaving the action unhandled.
        binding.searchView.editText.setOnEditorActionListener { v, actionId, event ->
            val text = binding.searchView.text
            if (text.isEmpty()) return@setOnEditorActionListener false
            presenter.scheduleSearch(text, 500) { requestAutoSearchTask(it) }
            true
        }

        binding.cancelButton.setOnClickListener {
            findNavController().navigateUp()
        }
        // Load-more calls searchText with clearBeforeData false, so the offset is the current row
        // count. The first row's publishAt is passed as afterDate only under NEWEST; under TOP,
        // searchText fills in the window itself.
        binding.refreshLayout.setOnLoadMoreListener {
            val posts = adapter.posts
            val firstTime = posts.firstOrNull()?.publishAt
            searchText(
                false,
                binding.searchView.text,
                afterDate = if (sortTypeData.requireSortType() == DefaultSortType.NEWEST)
                    firstTime
                else
                    null
            )
        }
        // Registers the event-bus observer only when the fragment is not restored, tied to the
        // fragment's lifecycle. Listed posts are marked REMOVED with the event's reason type and
        // text, stamped with the current date, and kept in the list (removeFiltered = false).
        if (!isRestored) {
            LiveEventBus.get(ModRemovePostsEvent::class.java)
                .observe(this) { payload ->
                    adapter.updatePostsState(
                        payload.postIds,
                        ModProcessStatusUpdate.REMOVED,
                        {},
                        removeFiltered = false,
                        reasonType = payload.reasonType,
                        reasonText = payload.reasonText,
                        date = Date()
                    )
                }
        }
    }

    // Task that runs the search for the given text on the UI thread.
    private fun requestAutoSearchTask(text: String): TimerTask {
        return object : TimerTask() {
            override fun run() {
                // If the fragment is detached, activity is null and the task does nothing.
                // clearBeforeData is true, so the rows are replaced from offset 0.
                activity?.runOnUiThread {
                    searchText(true, text)
                }
            }
        }
    }

    /**
     * Cancels the previous toast first so only the latest message shows; without a context it
     * returns silently.
     */
    internal fun showToast(@StringRes id: Int, style: ToastBuilder.ToastStyle) {
        val ctx = context ?: return
        toast?.cancel()
        val text = getString(id)
        toast = ToastBuilder(ctx)
            .setStyle(style)
            .setText(text)
            .build()
        toast?.show()
    }

    private var toast: Toast? = null

    /**
     * Picks the toast text from the server result. On success it also updates the loaded rows
     * locally instead of reloading the search.
     */
    private fun stickyPost(postId: String, isSticky: Boolean, torratixId: String?) {
        timelinePresenter.setStickyPost(
            isSticky,
            postId,
            { result ->
                if (result) {
                    showToast(R.string.sticky_success, ToastBuilder.ToastStyle.NORMAL)
                } else {
                    showToast(R.string.cancel_sticky_success, ToastBuilder.ToastStyle.NORMAL)
                }
                if (isSticky) {
                    val posts = adapter.posts
                    val selectIndex = posts.indexOfFirst { post -> post.postId == postId }
                    // The post has left the list: the toast has already shown and no row changes.
                    if (selectIndex < 0) {
                        return@setStickyPost
                    }
                    val selectPost = posts[selectIndex]
                    // Clears the flag on every loaded post whose torratix id equals torratixId
                    // before setting it on the chosen post, so at most one of them shows as
                    // sticky.
                    posts.filter { it.torratix.id == torratixId }.forEach { it.isSticky = false }
                    selectPost.isSticky = true
                    adapter.notifyDataSetChanged()
                } else {
                    val selectPost = adapter.posts.firstOrNull { it.postId == postId }
                    if (selectPost != null) {
                        selectPost.isSticky = false
                        adapter.notifyDataSetChanged()
                    }
                }
            },
            {
                // On failure only the error toast shows; no row is touched.
                showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
            })
    }

    private fun moderatorDeletePost(postId: String) {
        val context = context ?: return
        // The loading dialog is dismissed on both the success and the failure path.
        val loadingDialog = DomoLoadingView.createLoadingDialog(context)
        loadingDialog.showSafely()
        timelinePresenter.deleteBase(
            postId,
            {
                loadingDialog.dismiss()
                // On success the row is dropped by handing the adapter a filtered copy of its
                // posts.
                adapter.setData(adapter.posts.filter { post -> post.postId != postId })
            }
        ) {
            loadingDialog.dismiss()
            showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
        }
    }

    private fun openVisibleRangePickerDialog(postBase: ModPostTimeline) {
        val ctx = context ?: return
        DomoBottomSheetDialogUtils.showVisibleRangePickerDialog(
            ctx, postBase.visibility
        ) {
            // When the picker finishes, only the row with that postId is refreshed.
            adapter.notifyItemChangeFromPostId(postBase.postId)
        }
    }

    /**
     * clearBeforeData chooses both the offset and the merge: true means offset 0 and replace,
     * false means offset = rows loaded (20 rows gives offset 20) and append.
     */
    private fun searchText(
        clearBeforeData: Boolean,
        text: String,
        beforeDate: Date? = null,
        afterDate: Date? = null,
        sortData: TimelineSortCacheData<DefaultSortType> = sortTypeData,
        forceLoading: Boolean = false,
    ) {
        // The loading view shows only when forced or when there are no rows yet, so load-more
        // keeps the list visible.
        if (forceLoading || adapter.posts.isEmpty()) {
            pageStateMachine.setPageState(PageState.LOADING)
        }
        val communityId = args.torratixId
        val offset = if (clearBeforeData) 0 else adapter.posts.size

        val sortType = sortData.requireSortType()

        // Under TOP with no explicit bounds, the window runs from the chosen top range's start
        // date to now. Other sorts pass the given dates through unchanged.
        val newBeforeDate =
            if (sortType == DefaultSortType.TOP && beforeDate == null) {
                sortData.requireTopSortType()?.getStartDate()
            } else {
                beforeDate
            }

        val newAfterDate =
            if (sortType == DefaultSortType.TOP && afterDate == null) {
                Date()
            } else {
                afterDate
            }
        presenter.searchModPosts(
            text,
            communityId,
            offset,
            newBeforeDate,
            newAfterDate,
            sortType.raw,
            {
                // The sort is committed only here, on success.
                sortTypeData = sortData
                // The view is gone, so the result is dropped.
                val anyBinding = _binding ?: return@searchModPosts
                // Discards results for stale queries. If a request for "cat" returns after the
                // field reads "cats", the rows stay as they are and only the page state is settled
                // from them.
                if (text != anyBinding.searchView.text) {
                    val newState = if (adapter.posts.isEmpty() && anyBinding.searchView.text.isNotEmpty()) {
                        PageState.EMPTY
                    } else {
                        PageState.NORMAL
                    }
                    pageStateMachine.setPageState(newState)
                    return@searchModPosts
                }
                if (clearBeforeData) {
                    adapter.setData(it)
                    binding.refreshLayout.resetNoMoreData()
                } else {
                    adapter.appendData(it)
                }
                // An empty page after rows already exist marks the end of paging; an empty first
                // page ends in the EMPTY state below instead.
                if (it.isEmpty() && adapter.posts.isNotEmpty()) {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    binding.refreshLayout.finishLoadMore()
                }
                pageStateMachine.setPageState(
                    if (it.isEmpty() && adapter.posts.isEmpty() && binding.searchView.text.isNotEmpty()) {
                        PageState.EMPTY
                    } else {
                        PageState.NORMAL
                    }
                )
            },
            {
                // ERROR is set before the binding check. finishLoadMore stops the footer spinner
                // when the view still exists.
                pageStateMachine.setPageState(PageState.ERROR)
                val anyBinding = _binding ?: return@searchModPosts
                anyBinding.refreshLayout.finishLoadMore()
                showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
            }
        )
    }


    private fun updateModPostStatus(
        postIds: List<String>,
        status: ModProcessStatusUpdate,
        type: ModRemoveReasonType?
    ) {
        // Only REMOVED carries the reason's raw value; every other status sends null.
        val modReasonType = if (status == ModProcessStatusUpdate.REMOVED) {
            type?.raw
        } else {
            null
        }

        val data = ModPostStatusIn(
            postIds,
            status,
            modReasonType,
            null,
            null
        )
        // Rows change only after the server confirms, stamped with the current date and kept in
        // the list.
        timelinePresenter.moderatePost(data, {
            adapter.updatePostsState(
                postIds,
                status,
                {},
                removeFiltered = false,
                date = Date()
            )
        }) {
            showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
        }
    }

    override fun onClickModFilterItem(modProcessStatus: ModProcessStatus) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = DomoModCenterSearchFragmentBinding.inflate(inflater, container, false)
        return this.binding.root
    }

    override fun onDestroyView() {
        // Cancels the presenter's work before the view goes away. _binding is cleared last, so
        // later callbacks see null and return.
        presenter.cancelAll()
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        val ctx = context
        val anyBinding = _binding
        if (ctx != null && anyBinding != null) {
            // Posted so it runs after the field is laid out. It hides the keyboard only when the
            // field already holds text; an empty field is left as is.
            binding.searchView.editText.post {
                val text = this._binding?.searchView?.editText?.text
                if (!text.isNullOrEmpty()) {
                    presenter.hideKeyboard(ctx, binding.searchView.editText.windowToken)
                }
            }
        }
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initView wires the list first, then initPageStateMachineView assigns the
        // lateinit views that pageStateView returns, and only then is updatePageStateViews called.
        initView()
        domoBlackOutHelper = BlockDialogHelper(view.context)
        pageStateMachine.setDataSource(this)
        initPageStateMachineView()
        pageStateMachine.updatePageStateViews()
    }

    private fun initPageStateMachineView() {
        // Both the error and the empty view are inflated into errorContainerView and filled at
        // MATCH_PARENT size.
        val customErrorView = NetworkErrorViewBinding.inflate(
            LayoutInflater.from(context),
            binding.errorContainerView,
            false
        )
        this.networkErrorView = customErrorView.root
        customErrorView.emptySignalAnomalyButton.setOnSingleClickListener {
            // Retry forces the loading state even when rows exist and reruns the current query
            // from offset 0.
            searchText(true, binding.searchView.text, forceLoading = true)
        }
        customErrorView.travelToHelp.setOnSingleClickListener {
            DimoCommunity.getAnalyticsProvider()
                ?.reportEvent(AnalyticsEvent.VIEW_NETWORK_ERROR_HELP.eventName, null)
            val intent = Intent(context, NetworkErrorHelpActivity::class.java)
            startActivity(intent)
        }
        binding.errorContainerView.addView(networkErrorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val emptyViewBinding = EmptyNotJoinCommunityBinding.inflate(
            LayoutInflater.from(context),
            binding.errorContainerView,
            false
        )
        emptyView = emptyViewBinding.root

        // Reuses the not-joined layout as the no-result view by hiding its button and swapping its
        // text.
        emptyViewBinding.emptyNotJoinCommunityButton.visibility = View.GONE
        emptyViewBinding.emptyNotJoinCommunityText.text = getString(R.string.domo_not_find_content)
        binding.errorContainerView.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Consume clicks so they don't reach the views below the error view.
        networkErrorView.setOnClickListener {

        }
    }

    override fun pageStateDidChange(oldPageState: PageState, newPageState: PageState) {

    }

    /**
     * NORMAL returns null, so no overlay shows. LOADING reads through _binding and becomes null
     * after the view is destroyed.
     */
    override fun pageStateView(pageState: PageState): View? {
        return when (pageState) {
            PageState.NORMAL -> null
            PageState.EMPTY -> emptyView
            PageState.ERROR -> networkErrorView
            PageState.LOADING -> _binding?.timelineLoadingView
        }
    }

    override fun onClickLogModeratorIcon(uid: Int) {
        DomoNavigator.showUserSummaryDialog(childFragmentManager, uid)
    }

    override fun onClickLogRemoveReasonDescription(subTitle: String, description: String) {
        RemoveReasonDetailBottomFragment.newInstance(subTitle, description)
            .show(childFragmentManager, "")
    }

    override fun onClickModeratorPopMenuItem(item: ModMenuAction, postBase: PostTimelineBase?) {
        val postBase = postBase ?: return
        // Only a ModPostTimeline yields a torratixId; for other post types it is null, and
        // CONTENT_TAG below then does nothing.
        val torratixId = (postBase as? ModPostTimeline)?.torratix?.id
        when (item) {
            ModMenuAction.DELETE -> {
                moderatorDeletePost(postBase.postId)
            }

            ModMenuAction.STICKY -> {
                DimoCommunity.getAnalyticsProvider()
                    ?.reportEvent(AnalyticsEvent.CLICK_MOD_STICKY.eventName, null)
                stickyPost(postBase.postId, true, torratixId)
            }

            ModMenuAction.CANCEL_STICKY -> {
                stickyPost(postBase.postId, false, torratixId)
            }

            ModMenuAction.REMOVE -> {
                // Posts that are already removed are ignored; otherwise the remove-reason sheet
                // opens for this single post.
                if (postBase.modStatus == ModProcessStatus.REMOVED) {
                    return
                }
                PostRemoveReasonBottomFragment.newInstance(
                    postBase.torratix.id,
                    arrayListOf(postBase.postId)
                ).show(childFragmentManager, "")
            }

            ModMenuAction.APPROVE -> {
                // Approves at once, with no reason attached.
                updateModPostStatus(listOf(postBase.postId), ModProcessStatusUpdate.APPROVED, null)
            }

            ModMenuAction.CONTENT_TAG -> {
                val torratixTags = ArrayList<TimelineTorratixTag>(postBase.torratixTags)
                val postIds = arrayListOf(postBase.postId)
                if (torratixId != null) {
                    ContentTagPickerBottomFragment.newInstance(
                        torratixId,
                        postBase.torratix.isModerator,
                        torratixTags,
                        postIds
                    )
                        .show(childFragmentManager, "")
                }
            }

            else -> return
        }
    }

    override fun onClickManagerTagButton(postId: String) {

    }

    override fun onClickManagerPassButton(postId: String) {
        // The pass button approves directly, the same as the APPROVE menu item.
        updateModPostStatus(listOf(postId), ModProcessStatusUpdate.APPROVED, null)
    }

    override fun onClickManagerDeleteButton(postId: String) {
        // The delete button does not delete; it opens the remove-reason sheet for the post's
        // community.
        val selectPost = adapter.posts.firstOrNull { it.postId == postId } ?: return
        PostRemoveReasonBottomFragment.newInstance(
            selectPost.torratix.id,
            arrayListOf(postId)
        ).show(childFragmentManager, "")
    }

    override fun onClickManagerReportButton(postId: String) {

    }

    override fun onClickSelectButton(postId: String) {

    }

    override fun onClickCommunity(communityId: String) {
        findNavController().toCommunityDetail(communityId)
    }

    override fun onClickTimelineItem(postId: String) {
        findNavController().toPostDetail(postId, null, null)
    }

    override fun onClickComment(postId: String) {
        // The last argument is true only when the post is found and has no comments.
        val isFirstComment = adapter.posts.firstOrNull { it.postId == postId }
        findNavController().toPostDetail(
            postId,
            null,
            null,
            isFirstComment != null && isFirstComment.comments < 1
        )
    }

    override fun onClickShareButton(postId: String) {

    }

    override fun onClickVisibilityButton(postId: String) {
        val selectedPost = adapter.posts.firstOrNull { it.postId == postId } ?: return
        openVisibleRangePickerDialog(selectedPost)
    }

    override fun onClickAIParams(postId: String, index: Int, torratixId: String) {
        PostAIParamsBottomFragmentDialog.newInstance(
            postId,
            index,
            torratixId
        ).show(childFragmentManager, "")
    }

    override fun onClickMoreButton(postId: String) {
        val context = context ?: return
        val selectPost = adapter.posts.firstOrNull { it.postId == postId } ?: return
        // Remembered for the share callbacks, which run later without a postId.
        this.targetSharePostId = postId
        val currentUser = UserCenter.instance.currentUser
        if (currentUser != null) {
            // Owners get ownerItems and everyone else viewerItems; with no logged-in user no
            // dialog opens.
            val data = if (currentUser.uid == selectPost.user.uid) {
                ShareMenuAction.ownerItems
            } else {
                ShareMenuAction.viewerItems
            }
            DomoBottomSheetDialogUtils.showShareDialog(context, this, data)
        }
    }

    override fun onClickSharePlatformItem(platform: ShareTarget) {
        val ctx = context ?: return
        val activity = activity as? AppCompatActivity ?: return
        val targetPostId = targetSharePostId
        targetPostId ?: return
        val targetPost = adapter.posts.firstOrNull { it.postId == targetPostId } ?: return
        // Shares through the selected platform, then reports a SHARE recommendation event under
        // the SEARCH biz id.
        ShareLauncher.shareEntry(
            activity,
            targetPost.postShareEntry(),
            platform
        ) {}
        DimoCommunity.getAnalyticsProvider()?.reportRecommendation(
            null,
            targetPost.postId,
            targetPost.postType,
            null,
            RecEventType.SHARE,
            "1",
            RecEventBizID.SEARCH,
            null
        )
    }

    override fun onClickVote(
        voteDirection: VoteDirection,
        postId: String,
        voteSource: PostTimelineViewType,
        onPostUpdated: ((PostTimelineBase) -> Unit)?
    ) {
        // Applies the vote locally first, refreshes the row and notifies onPostUpdated, then calls
        // the server. On failure the old direction is re-applied: an UP vote changed to DOWN goes
        // back to UP. If the post is not found, only the row refreshes.
        val selectIndex = adapter.posts.indexOfFirst { post -> post.postId == postId }
        val selectPost = adapter.posts.getOrNull(selectIndex)
        val oldVoteDirect = selectPost?.voteDirection
        selectPost?.applyVote(voteDirection)
        if (selectPost != null && onPostUpdated != null) {
            onPostUpdated.invoke(selectPost)
        }
        adapter.notifyItemChangeFromPostId(postId)
        timelinePresenter.votePost(
            voteDirection,
            postId,
            {},
            {
                // Rollback needs both the post and its earlier direction; otherwise only the row
                // is refreshed.
                if (selectPost != null && oldVoteDirect != null) {
                    selectPost.applyVote(oldVoteDirect)
                    onPostUpdated?.invoke(selectPost)
                }
                adapter.notifyItemChangeFromPostId(postId)
            }
        )
    }

    override fun onClickSortType(value: DefaultSortType) {
        val ctx = context ?: return
        when (value) {
            // HOT and NEWEST search at once and carry over the current top range in the new sort
            // data.
            DefaultSortType.HOT,
            DefaultSortType.NEWEST -> {
                searchText(
                    true,
                    binding.searchView.text,
                    sortData = TimelineSortCacheData(
                        value,
                        sortTypeData.requireTopSortType()
                    ),
                    forceLoading = true
                )
            }

            DefaultSortType.TOP -> {
                // TOP searches only after a range is picked, with a window from the range's start
                // date to now.
                SortPickerPopMenu.showDatePicker(ctx) { rangeType ->
                    searchText(
                        true,
                        binding.searchView.text, rangeType.getStartDate(), Date(),
                        sortData = TimelineSortCacheData(value, rangeType),
                        forceLoading = true
                    )
                }
            }
        }
        // Runs right after the request is sent, before sortTypeData changes on success.
        adapter.notifyDataSetChanged()
    }

    override fun onClickOtherOptionItem(platform: ShareMenuAction) {
        val ctx = context ?: return
        // Every option needs a remembered post that is still in the list; otherwise nothing
        // happens.
        val targetPostId = targetSharePostId ?: return
        val targetPost = adapter.posts.firstOrNull { it.postId == targetPostId } ?: return
        when (platform) {
            ShareMenuAction.CREATE_IMAGE ->
                startActivity(
                    DomoShareImageActivity.createIntent(
                        ctx,
                        ShareTargetKind.POST,
                        targetPost.postShareImage()
                    )
                ).also {
                    // Fades into the share-image screen and reports the same SHARE event as the
                    // platform share.
                    activity?.overridePendingTransition(R.anim.domo_fade_in, R.anim.domo_fade_out)
                    DimoCommunity.getAnalyticsProvider()?.reportRecommendation(
                        null,
                        targetPostId,
                        targetPost.postType,
                        null,
                        RecEventType.SHARE,
                        "1",
                        RecEventBizID.SEARCH,
                        null
                    )
                }

            ShareMenuAction.COPY_LINK -> {
                // Hands the post's share entry to ScreenUtils.shareEntry.
                ScreenUtils.shareEntry(ctx, targetPost.postShareEntry())
            }

            ShareMenuAction.CONTENT_TAG -> {
                val torratixTags = ArrayList<TimelineTorratixTag>(targetPost.torratixTags)
                val postIds = arrayListOf(targetPost.postId)
                ContentTagPickerBottomFragment.newInstance(
                    targetPost.torratix.id,
                    targetPost.torratix.isModerator,
                    torratixTags,
                    postIds
                )
                    .show(childFragmentManager, "")
            }

            ShareMenuAction.REPORT -> {
                ReportPickerFragment.newInstance(
                    ReportTargetType.POST,
                    targetPostId,
                    targetPost.torratix.id
                ).show(childFragmentManager, "")
            }

            ShareMenuAction.DELETE -> {
                // Deletion runs only after the confirm dialog and uses the same
                // moderatorDeletePost path, which drops the row on success.
                DialogFactory.showDeleteTipsDialog(ctx) {
                    moderatorDeletePost(targetPostId)
                }
            }

            ShareMenuAction.BLACK_LIST -> {
                // Opens the block dialog for the post.
                domoBlackOutHelper.show(targetPost)
            }

            ShareMenuAction.VISIBLE_RANGE -> {
                // Uses the same picker as the visibility button, refreshing only this row
                // afterward.
                openVisibleRangePickerDialog(targetPost)
            }
        }

    }


}
