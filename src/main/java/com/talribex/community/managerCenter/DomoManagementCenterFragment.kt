/*
 * Runs a moderation queue screen. It pages moderation posts from the presenter into
 * ManagementCenterTimelineAdapter, filtered by process status and ordered by a sort choice, and
 * lets the moderator approve, remove, delete, pin, tag or vote on them, either one at a time or as
 * a multi-selection. Row callbacks from the adapter and bottom-menu callbacks both land here:
 * single-post actions open bottom sheets or call the presenter, and success callbacks patch the
 * adapter's list in place instead of reloading. selectedPostIds holds the selection and is copied
 * into adapter.selectedList after each change, while setShowBottomMenu switches the toolbar
 * between the screen title and a selected count. PageStateController chooses the loading, empty,
 * error or no overlay from views built in initPageStateMachineView, and event-bus observers sync
 * rows with edits reported from elsewhere.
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
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.RecyclerView
import app.community.TimelineSortCacheData
import app.events.ModRemovePostsEvent
import app.events.PostIdEvent
import app.events.PostIdsTagsEvent
import app.events.PostTimelineEvent
import app.post.timeline.PostTimelineViewType
import app.posts.findNavControllerOrNull
import app.permission.ToastBuilder
import app.ui.sortpicker.DefaultSortType
import app.ui.sortpicker.SortPickerPopMenu
import app.util2.ScreenUtils
import app.vote.applyVote
import analytics3.AnalyticsEvent
import analytics3.PageState
import analytics3.PageStateController
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoNavigator
import com.talribex.community.NetworkErrorHelpActivity
import com.talribex.community.R
import com.talribex.community.common.NavigationFragment
import com.talribex.community.communityDetail.tag.ContentTagPickerBottomFragment
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.databinding.DomoManagementCenterFragmentBinding
import com.talribex.community.databinding.EmptyManagementListBinding
import com.talribex.community.databinding.NetworkErrorViewBinding
import com.talribex.community.dialog.PostAIParamsBottomFragmentDialog
import com.talribex.community.mod.PostRemoveReasonBottomFragment
import com.talribex.community.mod.RemoveReasonDetailBottomFragment
import com.talribex.community.service.model.ModPostStatusIn
import com.talribex.community.service.model.ModPostTimeline
import com.talribex.community.service.model.ModProcessStatus
import com.talribex.community.service.model.ModProcessStatusUpdate
import com.talribex.community.service.model.ModRemoveReasonType
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.service.model.TimelineTorratixTag
import com.talribex.community.service.model.VoteDirection
import com.talribex.community.service.model.setVotable
import com.talribex.community.toCommunityDetail
import com.talribex.community.toModCenterSearch
import com.talribex.community.toPostDetail
import com.jeremyliao.liveeventbus.LiveEventBus
import domo.manager.DomoManagementPresenter
import java.util.Date
import rx.setOnSingleClickListener
import rx.showSafely
import timeline.ModeratorAction as ModMenuAction

/**
 * Serves as the click listener for both the adapter rows and the bottom menu, and as the data
 * source that maps each PageState to an overlay view.
 */
class DomoManagementCenterFragment : NavigationFragment(),
    ManagementCenterTimelineAdapter.ManagementCenterClickListener,
    ManagerCenterBottomMenu.BottomMenuListener, PageStateController.PageStateDataSource {
    internal var _binding: DomoManagementCenterFragmentBinding? = null
    /**
     * Throws if read after onDestroyView has nulled _binding, so asynchronous callbacks check
     * _binding == null before touching any view.
     */
    internal val binding get() = _binding!!
    private var toast: Toast? = null
    private var isShowBottomMenu = false
    private val presenter = DomoManagementPresenter()
    private lateinit var emptyView: View
    private lateinit var networkErrorView: View
    internal val pageStateMachine = PageStateController()
    /**
     * Holds the current sort plus the date range used with TOP. It starts as NEWEST with no range
     * and is replaced only when a fetch succeeds, through setSortTypeData.
     */
    private var sortTypeData =
        TimelineSortCacheData<DefaultSortType>(DefaultSortType.NEWEST, null)
    /**
     * Holds the process statuses being shown, starting with only UNPROCESSED. Like the sort, it is
     * committed only in a fetch's success callback, so a failed fetch leaves the old filters in
     * place.
     */
    private var managerFilters: List<ModProcessStatus> = listOf(ModProcessStatus.UNPROCESSED)
    /**
     * The adapter is a field, so its rows outlive a destroyed view while the binding does not.
     */
    internal val adapter = ManagementCenterTimelineAdapter(this)
    /**
     * Holds the ids ticked for bulk actions. A set lets a second tap remove an id instead of
     * adding a duplicate.
     */
    internal var selectedPostIds: MutableSet<String> = mutableSetOf()
    private val args: DomoManagementCenterFragmentArgs by navArgs()
    /**
     * Loads one page from the presenter and merges it into the adapter. With refresh, the offset
     * is 0 and the result replaces the list. Otherwise the offset is the current row count: with
     * 20 rows loaded, the call asks from offset 20 and appends. The sort and filters passed in are
     * committed only on success, so callers can try new ones without losing the old ones on
     * failure.
     */
    private fun fetchModCenterPosts(
        refresh: Boolean,
        startDate: Date? = null,
        endDate: Date? = null,
        sortType: TimelineSortCacheData<DefaultSortType> = sortTypeData,
        filters: List<ModProcessStatus> = managerFilters,
        showLoading: Boolean = false
    ) {
        // The full-screen loader appears only when nothing is shown yet, or when a caller forces
        // it after changing the sort or filters. A pull-to-refresh over existing rows keeps the
        // list visible.
        if (adapter.posts.isEmpty() || showLoading) {
            pageStateMachine.setPageState(PageState.LOADING)
        }

        // TOP sorting falls back to the cached date range start and to "now" as the end
        presenter.loadModPosts(
            args.torratixId,
            if (refresh) 0 else adapter.posts.size,
            if (sortType.requireSortType() == DefaultSortType.TOP) {
                (startDate ?: sortType.requireTopSortType()?.getStartDate())
            } else startDate,
            if (sortType.requireSortType() == DefaultSortType.TOP) (endDate ?: Date()) else endDate,
            sortType.requireSortType().raw,
            filters.map { it.raw },
            {
                // Committing here keeps the sort and filter fields matched to the rows the adapter
                // now holds.
                setSortTypeData(sortType)
                setManagerFilters(filters)

                if (refresh) {
                    // A refresh can bring a different set of posts, so the earlier selection is
                    // dropped before the new list is set.
                    selectedPostIds = mutableSetOf()
                    adapter.selectedList = emptyList()
                    // The selection is cleared even when the view is already gone. Only the view
                    // work that follows is skipped.
                    if (_binding == null) return@loadModPosts
                    setShowBottomMenu(false)
                    adapter.setData(it)
                    // Reopens paging in case an earlier page had reported no more data.
                    binding.refreshLayout.resetNoMoreData()
                    binding.refreshLayout.finishRefresh()
                } else {
                    adapter.appendData(it)
                    // The page is appended before this check. An empty page while rows exist means
                    // the end was reached, so load-more is switched off. An empty page on an empty
                    // list only finishes the spinner, and the EMPTY state below takes over.
                    if (_binding == null) return@loadModPosts else if (it.isEmpty() && adapter.posts.isNotEmpty()) {
                        binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        binding.refreshLayout.finishLoadMore()
                    }
                }

                // Both the refresh and the load-more paths pick the overlay from the final row
                // count.
                pageStateMachine.setPageState(if (adapter.posts.isEmpty()) PageState.EMPTY else PageState.NORMAL)
            },
            {
                // On failure, existing rows stay on screen, and the error overlay appears only
                // when there is nothing to fall back on. The page state is set even without a
                // view, unlike the calls that follow.
                pageStateMachine.setPageState(if (adapter.posts.isEmpty()) PageState.ERROR else PageState.NORMAL)
                if (_binding == null) return@loadModPosts
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
                showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
            }
        )
    }

    /**
     * Builds the two overlay views and stacks both in errorContainerView. emptyView and
     * networkErrorView are lateinit and are read by pageStateView, so this must run before
     * pageStateMachine asks for them.
     */
    private fun initPageStateMachineView() {
        networkErrorView =
            NetworkErrorViewBinding.inflate(LayoutInflater.from(context), binding.errorContainerView, false)
                .apply {
                    emptySignalAnomalyButton.setOnSingleClickListener {
                        // Retry always reloads from the first page.
                        fetchModCenterPosts(true)
                    }
                    travelToHelp.setOnSingleClickListener {
                        // The safe call skips reporting when no reporter is available. The help
                        // screen opens either way.
                        DimoCommunity.recEventReporter()
                            ?.reportEvent(AnalyticsEvent.VIEW_NETWORK_ERROR_HELP.eventName, null)
                        startActivity(Intent(context, NetworkErrorHelpActivity::class.java))
                    }
                }.root
        binding.errorContainerView.addView(
            networkErrorView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        emptyView =
            EmptyManagementListBinding.inflate(LayoutInflater.from(context), binding.errorContainerView, false)
                .root
        binding.errorContainerView.addView(
            emptyView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Consume clicks so they don't reach the views underneath
        networkErrorView.setOnClickListener { }
    }

    /**
     * Wires the list, paging, toolbar and buttons. The first load and the event-bus observers are
     * set up only when isRestored is false. Otherwise the adapter keeps the rows it already holds,
     * and no new fetch starts here.
     */
    private fun initView() {
        val context = context ?: return

        // The bulk content-tag button needs a single torratix, so it is shown only when a
        // torratixId argument was passed.
        binding.bottomMenu.isShowContentTag = args.torratixId != null
        binding.recyclerView.adapter = adapter
        if (!isRestored) {
            fetchModCenterPosts(true)

            // Observers are tied to this fragment's lifecycle. A post removed elsewhere is dropped
            // from the list, and the overlay is rechecked in case it was the last row.
            LiveEventBus.get(PostIdEvent::class.java).observe(this) {
                adapter.notifyItemRemoveFromPostId(it.postId)
                pageStateMachine.setPageState(if (adapter.posts.isEmpty()) PageState.EMPTY else PageState.NORMAL)
            }

            // Copies the vote state, comment count and sticky flag from the event's post onto the
            // matching row. Posts that are not in the list are ignored.
            LiveEventBus.get(PostTimelineEvent::class.java).observe(this) { event: PostTimelineEvent ->
                adapter.posts.firstOrNull { it.postId == event.post.postId }?.let { post ->
                    post.setVotable(event.post)
                    post.comments = event.post.comments
                    post.isSticky = event.post.isSticky
                    adapter.notifyItemChangeFromPostId(post.postId)
                }
            }

            // Replaces the tags on every listed post present here, rebuilding each incoming tag as
            // a TimelineTorratixTag from its id and name.
            LiveEventBus.get(PostIdsTagsEvent::class.java).observe(this) { event: PostIdsTagsEvent ->
                adapter.posts.filter {
                    event.postIds.contains(it.postId)
                }.forEach { post ->
                    post.torratixTags = event.torratixTags.map { tag ->
                        TimelineTorratixTag(tag.id, tag.name)
                    }
                    adapter.notifyItemChangeFromPostId(post.postId)
                }
            }

            // Marks the reported posts REMOVED in the adapter with the event's reason and the
            // current time, then drops them from the selection.
            LiveEventBus.get(ModRemovePostsEvent::class.java)
                .observe(this) { event: ModRemovePostsEvent ->
                    adapter.updatePostsState(
                        event.postIds,
                        ModProcessStatusUpdate.REMOVED,
                        {
                            // The bottom menu hides once nothing is left selected, and the overlay
                            // is rechecked because removed rows may leave the list empty.
                            selectedPostIds.removeAll(event.postIds)
                            adapter.selectedList = selectedPostIds.toList()
                            if (_binding == null) return@updatePostsState
                            setShowBottomMenu(selectedPostIds.isNotEmpty())
                            pageStateMachine.setPageState(
                                if (adapter.posts.isEmpty()) PageState.EMPTY else PageState.NORMAL
                            )
                        },
                        true,
                        event.reasonType,
                        event.reasonText,
                        Date()
                    )
                }
        }

        binding.bottomMenu.setListener(this)

        binding.refreshLayout.setOnRefreshListener {
            fetchModCenterPosts(true)
        }
        // With NEWEST, the first loaded post's publishAt is also passed as the end date, so newer
        // posts arriving between pages do not shift the offset window. Other sorts page by offset
        // only.
        binding.refreshLayout.setOnLoadMoreListener {
            // If the list is empty, firstOrNull gives null, so no end date is sent even under
            // NEWEST.
            fetchModCenterPosts(
                false,
                endDate = if (sortTypeData.requireSortType() == DefaultSortType.NEWEST) adapter.posts.firstOrNull()?.publishAt else null
            )
        }

        // Brings the toolbar and bottom menu in line with whatever selection the field still
        // holds.
        setShowBottomMenu(selectedPostIds.isNotEmpty())

        // The toolbar's navigation is set up only when a NavController is found.
        val navController = findNavControllerOrNull()
        if (navController != null) {
            val appBarConfiguration = AppBarConfiguration(navController.graph)
            binding.toolBar.setupWithNavController(
                navController,
                appBarConfiguration
            )
            binding.toolBar.setNavigationIcon(R.drawable.back)
            // Replaces the navigation click from setupWithNavController so that it always
            // navigates up.
            binding.toolBar.setNavigationOnClickListener {
                findNavController().navigateUp()
            }
        }

        // Adds 8dp below every row except the first, and 60dp below the last row. For three rows:
        // row 0 gets nothing, row 1 gets 8dp and row 2 gets 60dp. A single row gets 60dp because
        // the last-row check runs second.
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val itemSpacing = ScreenUtils.instance.dpToPx(8)
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.bottom = itemSpacing
                }
                if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                    outRect.bottom = ScreenUtils.instance.dpToPx(60)
                }
            }
        })

        // Clears the selection and redraws every row so that none still shows as selected.
        binding.cancelButton.setOnClickListener {
            selectedPostIds = mutableSetOf()
            adapter.selectedList = emptyList()
            setShowBottomMenu(false)
            adapter.notifyDataSetChanged()
        }

        binding.helpButton.setOnSingleClickListener {
            DomoHelpBottomFragmentDialog.newInstance()
                .show(childFragmentManager, "")
        }

        if (DimoCommunity.isTestEnv()) binding.helpButton.visibility = View.GONE

        binding.searchButton.setOnSingleClickListener {
            // Search is scoped to the same torratixId, which may be null.
            findNavController().toModCenterSearch(args.torratixId)
        }
    }

    /**
     * Deletes a post outright behind a modal loading dialog, which is dismissed on both outcomes.
     * On success, the row is removed locally instead of reloading. On failure, the row stays and
     * an error toast shows.
     */
    private fun moderatorDeletePost(postId: String) {
        val context = this.context ?: return
        val dialog = DomoLoadingView.createLoadingDialog(context)
        dialog.showSafely()
        presenter.deletePost(
            postId,
            {
                dialog.dismiss()
                adapter.notifyItemRemoveFromPostId(postId)
                showToast(R.string.delete_post_success, ToastBuilder.ToastStyle.NORMAL)
                pageStateMachine.setPageState(if (adapter.posts.isEmpty()) PageState.EMPTY else PageState.NORMAL)
            },
            {
                dialog.dismiss()
                showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
            }
        )
    }

    /**
     * Skips an equal list so the adapter is updated only on a real change. List equality depends
     * on order, so the same statuses in another order count as a change.
     */
    private fun setManagerFilters(value: List<ModProcessStatus>) {
        if (managerFilters == value) return
        managerFilters = value
        adapter.managerFilters = value
    }

    /**
     * Slides the bottom menu into place, or 49dp down out of view, over 200ms. It also switches
     * the title between the selected count and the screen title. The count is read from
     * selectedPostIds, so callers update the set first. Hiding also resets the select-all toggle.
     */
    internal fun setShowBottomMenu(show: Boolean) {
        isShowBottomMenu = show
        if (show) {
            binding.bottomMenu.animate().translationY(0f).setDuration(ANIMATION_DURATION).start()
            binding.titleTextView.text =
                getString(R.string.domo_selected_with_count, selectedPostIds.size)
            binding.toolBarMenuContainerView.visibility = View.GONE
            binding.cancelButton.visibility = View.VISIBLE
        } else {
            binding.bottomMenu.animate()
                .translationY(ScreenUtils.instance.dpToPx(49).toFloat())
                .setDuration(ANIMATION_DURATION).start()
            // Without a title argument, the all-communities string is used.
            binding.titleTextView.text = args.title ?: getString(R.string.domo_all_community)
            binding.toolBarMenuContainerView.visibility = View.VISIBLE
            binding.cancelButton.visibility = View.GONE
            binding.bottomMenu.isSelectedAll = false
        }
    }

    /**
     * Skips an equal value so the adapter only hears about a real change of sort.
     */
    private fun setSortTypeData(value: TimelineSortCacheData<DefaultSortType>) {
        if (sortTypeData == value) return
        sortTypeData = value
        adapter.sortTypeData = value
    }

    /**
     * Cancels any toast still showing, so quick results replace one another instead of queuing.
     * Does nothing when the fragment is detached.
     */
    internal fun showToast(@StringRes id: Int, style: ToastBuilder.ToastStyle) {
        val context = this.context ?: return
        toast?.cancel()
        toast =
            ToastBuilder(context).setStyle(style).setText(getString(id)).build()
        toast?.show()
    }

    /**
     * Sends a status change for one or more posts. The reason is sent only for REMOVED, so
     * APPROVED with any reason sends null. On success, the adapter marks the rows with the new
     * status and the current time, and the completion removes them from the selection. On failure,
     * only a toast shows and the selection is kept.
     */
    private fun updateModPostStatus(
        postIds: List<String>,
        newStatus: ModProcessStatusUpdate,
        reason: ModRemoveReasonType?
    ) {
        presenter.moderatePost(
            ModPostStatusIn(
                postIds,
                newStatus,
                if (newStatus == ModProcessStatusUpdate.REMOVED) reason?.raw else null,
                null,
                null
            ),
            {
                adapter.updatePostsState(
                    postIds,
                    newStatus,
                    {
                        selectedPostIds.removeAll(postIds)
                        adapter.selectedList = selectedPostIds.toList()
                        if (_binding == null) return@updatePostsState
                        setShowBottomMenu(selectedPostIds.isNotEmpty())
                        pageStateMachine.setPageState(
                            if (adapter.posts.isEmpty()) PageState.EMPTY else PageState.NORMAL
                        )
                    },
                    true,
                    null,
                    null,
                    Date()
                )
            },
            {
                showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
            }
        )
    }

    override fun onClickAIParams(postId: String, index: Int, torratixId: String) {
        PostAIParamsBottomFragmentDialog.newInstance(postId, index, torratixId)
            .show(childFragmentManager, "")
    }

    /**
     * The last argument is true only for a known post with fewer than one comment. For example,
     * comments = 0 gives true and comments = 3 gives false. A post missing from the list, or with
     * null comments, gives false.
     */
    override fun onClickComment(postId: String) {
        findNavController().toPostDetail(
            postId,
            null,
            null,
            adapter.posts.firstOrNull { it.postId == postId }?.comments?.let { it < 1 }
                ?: false,
        )
    }

    override fun onClickCommunity(torratixId: String) {
        findNavController().toCommunityDetail(torratixId)
    }

    override fun onClickContentTagButton() {
        // Without a torratixId, nothing opens. The content-tag button is also hidden in that case
        // by setShowContentTag.
        ContentTagPickerBottomFragment.newInstance(
            args.torratixId ?: return,
            true,
            ArrayList(),
            arrayListOf<String>().apply { addAll(selectedPostIds.toList()) }
        ).show(childFragmentManager, "")
    }

    /**
     * Bulk removal goes through the reason sheet, which gets a copy of the current selection. This
     * method changes no state itself.
     */
    override fun onClickDeleteAllButton() {
        PostRemoveReasonBottomFragment.newInstance(
            args.torratixId,
            arrayListOf<String>().apply { addAll(selectedPostIds.toList()) }
        ).show(childFragmentManager, "")
    }

    override fun onClickLogModeratorIcon(userId: Int) {
        DomoNavigator.showUserSummaryDialog(childFragmentManager, userId)
    }

    override fun onClickLogRemoveReasonDescription(subTitle: String, description: String) {
        RemoveReasonDetailBottomFragment.newInstance(subTitle, description)
            .show(childFragmentManager, "")
    }

    /**
     * Uses the post's own torratix id instead of the screen argument, and ignores ids no longer in
     * the list.
     */
    override fun onClickManagerDeleteButton(postId: String) {
        val post = adapter.posts.firstOrNull {
            it.postId == postId
        } ?: return

        PostRemoveReasonBottomFragment.newInstance(post.torratix.id, arrayListOf<String>().apply { add(postId) })
            .show(childFragmentManager, "")
    }

    override fun onClickManagerPassButton(postId: String) {
        updateModPostStatus(listOf(postId), ModProcessStatusUpdate.APPROVED, null)
    }

    override fun onClickManagerReportButton(postId: String) {}

    override fun onClickManagerTagButton(postId: String) {
        val post = adapter.posts.firstOrNull {
            it.postId == postId
        } ?: return

        ContentTagPickerBottomFragment.newInstance(
            post.torratix.id,
            true,
            ArrayList(),
            arrayListOf<String>().apply { add(postId) }
        ).show(childFragmentManager, "")
    }

    /**
     * Toggles one status in a copy of the filters and reloads with the full loader. From
     * [UNPROCESSED], tapping REMOVED requests [UNPROCESSED, REMOVED], and tapping UNPROCESSED
     * requests an empty list. The field itself changes only if that fetch succeeds.
     */
    override fun onClickModFilterItem(modProcessStatus: ModProcessStatus) {
        val filters = mutableSetOf<ModProcessStatus>()
        filters.addAll(managerFilters)
        if (managerFilters.contains(modProcessStatus)) {
            filters.remove(modProcessStatus)
        } else {
            filters.add(modProcessStatus)
        }
        // Redraws the rows before the fetch returns, while adapter.managerFilters still holds the
        // old list.
        adapter.notifyDataSetChanged()
        fetchModCenterPosts(true, filters = filters.toList(), showLoading = true)
    }

    /**
     * Dispatches a row's moderator menu choice. A null post is ignored, and actions not handled
     * below do nothing. torratixId is found only when the post is a ModPostTimeline.
     */
    override fun onClickModeratorPopMenuItem(item: ModMenuAction, base: PostTimelineBase?) {
        if (base == null) return

        val torratixId = (base as? ModPostTimeline)?.torratix?.id
        when (item) {
            ModMenuAction.DELETE -> moderatorDeletePost(base.postId)

            ModMenuAction.STICKY -> {
                DimoCommunity.recEventReporter()
                    ?.reportEvent(AnalyticsEvent.CLICK_MOD_STICKY.eventName, null)
                stickyPost(base.postId, true, torratixId)
            }

            ModMenuAction.REMOVE -> {
                // Removing a post that is already REMOVED does nothing.
                if (base.modStatus == ModProcessStatus.REMOVED) return
                PostRemoveReasonBottomFragment.newInstance(
                    base.torratix.id,
                    arrayListOf<String>().apply { add(base.postId) }
                ).show(childFragmentManager, "")
            }

            ModMenuAction.APPROVE -> updateModPostStatus(
                listOf(base.postId),
                ModProcessStatusUpdate.APPROVED,
                null
            )

            ModMenuAction.CONTENT_TAG -> {
                val oldTags = arrayListOf<TimelineTorratixTag>().apply {
                    addAll(base.torratixTags)
                }
                // Tags can be edited only for a ModPostTimeline with a torratix id. The current
                // tags are copied so the picker starts from them.
                if (torratixId != null) {
                    ContentTagPickerBottomFragment.newInstance(
                        torratixId,
                        base.torratix.isModerator,
                        oldTags,
                        arrayListOf<String>().apply { add(base.postId) }
                    ).show(childFragmentManager, "")
                }
            }

            ModMenuAction.CANCEL_STICKY -> stickyPost(base.postId, false, torratixId)
            else -> {}
        }

    }

    /**
     * Pins or unpins a post through the presenter. The toast text follows the flag the presenter
     * returns, while the local row follows the requested isSticky. Both branches find the row by
     * id, skip it if it has left the list, and redraw the whole list.
     */
    private fun stickyPost(postId: String, isSticky: Boolean, torratixId: String?) {
        presenter.setStickyPost(isSticky, postId, { sticky ->
            showToast(
                if (sticky) R.string.sticky_success else R.string.cancel_sticky_success,
                ToastBuilder.ToastStyle.NORMAL
            )

            if (isSticky) {
                val index = adapter.posts.indexOfFirst { it.postId == postId }
                if (index < 0) return@setStickyPost
                val post = adapter.posts[index]
                post.isSticky = true
                adapter.notifyDataSetChanged()
            } else {
                adapter.posts.firstOrNull { it.postId == postId }?.apply {
                    this.isSticky = false
                    adapter.notifyDataSetChanged()
                }
            }
        }, {
            showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
        })
    }

    override fun onClickMoreButton(postId: String) {}

    /**
     * Approves the whole selection in one request.
     */
    override fun onClickPassAllButton() {
        updateModPostStatus(
            selectedPostIds.toList(),
            ModProcessStatusUpdate.APPROVED,
            ModRemoveReasonType.NONE
        )
    }

    /**
     * Acts as a toggle. When the adapter reports everything selected, it clears the selection and
     * hides the menu. Otherwise it selects every loaded post, and posts on pages not yet fetched
     * stay unselected.
     */
    override fun onClickSelectAllButton() {
        val postIds = adapter.posts.map { it.postId }
        if (adapter.isSelectedAll()) {
            selectedPostIds = mutableSetOf()
            adapter.selectedList = emptyList()
            setShowBottomMenu(false)
        } else {
            selectedPostIds = postIds.toMutableSet()
            adapter.selectedList = postIds
            binding.titleTextView.text =
                getString(R.string.domo_selected_with_count, selectedPostIds.size)
            binding.bottomMenu.isSelectedAll = true
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Toggles one id, then updates the select-all toggle and the menu from the new set, and
     * redraws only that row.
     */
    override fun onClickSelectButton(postId: String) {
        if (!selectedPostIds.contains(postId)) {
            selectedPostIds.add(postId)
        } else {
            selectedPostIds.remove(postId)
        }
        adapter.selectedList = selectedPostIds.toList()
        binding.bottomMenu.isSelectedAll = adapter.isSelectedAll()
        setShowBottomMenu(selectedPostIds.isNotEmpty())

        adapter.notifyItemChangeFromPostId(postId)
    }

    override fun onClickShareButton(postId: String) {}

    /**
     * TOP first asks for a date range and fetches only after one is picked, using the range start
     * and the current time as bounds. HOT and NEWEST carry the earlier TOP range along in the new
     * sort data. The redraw at the end runs at once, before any fetch result arrives.
     */
    override fun onClickSortType(sortType: DefaultSortType) {
        val context = this.context ?: return
        when (sortType) {
            DefaultSortType.TOP -> SortPickerPopMenu.showDatePicker(context) { dateRange ->
                fetchModCenterPosts(
                    true,
                    dateRange.getStartDate(),
                    Date(),
                    TimelineSortCacheData(sortType, dateRange),
                    showLoading = true
                )
            }

            DefaultSortType.HOT -> fetchModCenterPosts(
                true,
                sortType = TimelineSortCacheData(sortType, sortTypeData.requireTopSortType()),
                showLoading = true
            )

            DefaultSortType.NEWEST -> fetchModCenterPosts(
                true,
                sortType = TimelineSortCacheData(sortType, sortTypeData.requireTopSortType()),
                showLoading = true
            )

            else -> {}
        }

        adapter.notifyDataSetChanged()
    }

    override fun onClickTimelineItem(postId: String) {
        findNavController().toPostDetail(postId, null, null)
    }

    override fun onClickVisibilityButton(postId: String) {}

    /**
     * Applies the vote to the row at once, notifies the callback, and then sends the vote. On
     * failure, the earlier direction is put back only when both the post and that direction were
     * known. The row is redrawn in every case.
     */
    override fun onClickVote(
        direction: VoteDirection,
        postId: String,
        source: PostTimelineViewType,
        callback: ((PostTimelineBase) -> Unit)?
    ) {
        val post = adapter.posts.firstOrNull { it.postId == postId }
        val previous = post?.voteDirection
        if (post != null) {
            post.applyVote(direction)
        }
        if (post != null && callback != null) {
            callback(post)
        }
        adapter.notifyItemChangeFromPostId(postId)

        // Success needs no work, because the row already shows the new vote.
        presenter.votePost(direction, postId, {}, {
            if (post != null && previous != null) {
                post.voteDirection = previous
                if (callback != null) callback(post)
            }

            adapter.notifyItemChangeFromPostId(postId)
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding created here is released in onDestroyView, so it is valid only between these
        // two calls.
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = DomoManagementCenterFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The data source is attached and updatePageStateViews is called only after both overlay
        // views have been built.
        initView()
        initPageStateMachineView()
        pageStateMachine.setDataSource(this)
        pageStateMachine.updatePageStateViews()
    }

    /**
     * NORMAL has no overlay, and LOADING yields null once the binding is gone.
     */
    override fun pageStateView(state: PageState): View? {
        return when (state) {
            PageState.NORMAL -> null
            PageState.EMPTY -> emptyView
            PageState.ERROR -> networkErrorView
            PageState.LOADING -> _binding?.timelineLoadingView
        }
    }

    override fun pageStateDidChange(old: PageState, new: PageState) {

    }

    companion object {
        /**
         * Duration in milliseconds of the bottom-menu slide.
         */
        private const val ANIMATION_DURATION = 200L
    }
}
