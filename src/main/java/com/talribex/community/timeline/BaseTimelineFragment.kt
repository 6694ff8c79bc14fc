/*
 * Drives a paged, pull-to-refresh post timeline: subclasses supply the adapter, the fetcher-backed
 * presenter, the sort options, an empty view and the ad placement. fetchData builds the request
 * window from the current sort. TOP fills in a date range, and NEWEST load-more uses the
 * subclass's date and post-id cursors. On success it resets or appends adapter rows, hands the ids
 * of pending or running AI posts to AiGenerateLoader for polling, and sets PageStateController to
 * EMPTY or NORMAL. Adapter callbacks for voting, joining, sharing, moderation and menus call
 * PostActions and patch rows in place, and join and vote roll their local changes back on failure.
 * Local broadcasts and LiveEventBus events from other screens keep rows in sync, and onViewCreated
 * creates the lateinit menu, helper and state views that later callbacks use.
 */
package com.talribex.community.timeline

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.talribex.community.DimoCommunity
import com.talribex.community.NetworkErrorHelpActivity
import com.talribex.community.R
import com.talribex.community.common.DomoBottomSheetDialogUtils
import com.talribex.community.common.NavigationFragment
import com.talribex.community.communityDetail.TorratixPostTimelineFragment
import com.talribex.community.communityDetail.TorratixTimelineAdapter
import com.talribex.community.communityDetail.tag.ContentTagPickerBottomFragment
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.databinding.BaseTimelineFragmentBinding
import com.talribex.community.databinding.EmptyNotJoinCommunityBinding
import com.talribex.community.databinding.EmptyPostDuringDateBinding
import com.talribex.community.dialog.PostAIParamsBottomFragmentDialog
import com.talribex.community.toPostDetail
import com.talribex.community.mod.PostRemoveReasonBottomFragment
import com.talribex.community.model.PostType
import com.talribex.community.model.RecEventScene
import com.talribex.community.refresh.RefreshHeaderView
import com.talribex.community.report.ReportPickerFragment
import com.talribex.community.service.model.VelmeZaGenerateStatusOut
import com.talribex.community.service.model.AIGenerateInfo
import com.talribex.community.service.model.AIGenerateInfoOut
import com.talribex.community.service.model.AIRecTrace
import com.talribex.community.service.model.JoinAction
import com.talribex.community.service.model.ModPostStatusIn
import com.talribex.community.service.model.ModProcessStatus
import com.talribex.community.service.model.ModProcessStatusUpdate
import com.talribex.community.service.model.ModRemoveReasonType
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.service.model.postShareImage
import com.talribex.community.service.model.TorratixPostTimeline
import com.talribex.community.service.model.TimelineTorratixTag
import com.talribex.community.service.model.VoteDirection
import com.talribex.community.share.DomoShareDialogContentView
import com.talribex.community.share.DomoShareImageActivity
import com.talribex.community.share.ShareTarget
import com.talribex.community.usercenter.UserCenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import adsdk.AdConfig

import rx.setOnSingleClickListener
import rx.showSafely
import app.posts.AiGenerateLoader
import app.posts.shareEntry
import app.posts.copyToClipboard
import app.posts.findNavControllerOrNull
import app.posts.showDeleteTipsDialog
import app.posts.showLeaveTorratixDialog
import app.share.ShareLauncher
import app.share.ShareMenuAction
import app.share.ShareTargetKind
import app.share.postShareEntry
import app.block.BlockDialogHelper
import app.events.ModRemovePostsEvent
import app.events.PostIdEvent
import app.events.PostIdsTagsEvent
import app.events.PostTimelineEvent
import app.community.TimelineSortCacheData
import app.util2.ScreenUtils
import app.permission.DialogFactory
import app.permission.ToastBuilder
import app.ui.sortpicker.DefaultSortType
import app.ui.sortpicker.SortOption
import app.ui.sortpicker.SortPickerPopMenu
import app.post.timeline.PostTimelineViewType
import app.vote.applyVote
import analytics3.AnalyticsEvent
import analytics3.PageState
import analytics3.PageStateController
import analytics3.PostTimelineFetcher
import report.ReportTargetType
import timeline.JoinStateStore
import timeline.ModeratorAction as ModMenuAction
import timeline.PostActions
import timeline.ScrollToTopTarget
import domo.manager.ModCheckType

import java.util.Date

/**
 * E is the row model, P the fetcher the presenter must be, and Adapter a PostsAdapter over E. The
 * class implements the adapter, pop-menu, share-sheet, page-state and AI-loader callbacks, so
 * subclasses only provide data sources, views and cursors.
 */
abstract class BaseTimelineFragment<E : PostTimelineBase, P : PostTimelineFetcher<E>, VH : RecyclerView.ViewHolder, Adapter : PostsAdapter<E, VH>> :
    NavigationFragment(),
    ScrollToTopTarget,
    PostsAdapter.Listener,
    PageStateController.PageStateDataSource,
    TimelinePopMenu.Listener,
    DomoShareDialogContentView.ShareSelectionListener<ShareMenuAction>,
    AiGenerateLoader.AiGenerateListener {

    companion object {
        /**
         * Intent extra the receiver reads to get the torratix ids whose membership changed.
         */
        const val EXTRA_TORRATIX_ID = "extra_torratix_id"

        const val TAG = "Timeline"

        const val MENU_ID_COPY = "menu_id_copy"
        const val MENU_ID_REPORT = "menu_id_report"
        const val MENU_ID_DELETE = "menu_id_delete"
        const val MENU_ID_BLACK_OUT = "menu_id_black_out"

        const val RESULT_DATA_EMPTY = "result_data_empty"

        /**
         * Bundle key under which onDestroyView stores the layout manager state that onViewCreated
         * later restores.
         */
        private const val KEY_RECYCLER_STATE = "recycler_state"

        /**
         * Numerator in calculateSpeedPerPixel. Dividing it by the total scroll range in pixels
         * gives milliseconds per pixel, so scrolling the full range takes about this many
         * milliseconds whatever the list length.
         */
        const val SCROLL_DURATION = 300F
    }

    /**
     * Tells other screens the user's torratix membership changed, using the same action this
     * fragment listens for.
     */
    fun sendBroadcast() {
        (context ?: return).let {
            // Local broadcasts stay inside this app process, so only receivers registered with the
            // same LocalBroadcastManager see this.
            val broadcastManager = LocalBroadcastManager.getInstance(it)
            val intent = Intent().apply {
                // This is the same action the receiver listens for, so this fragment also gets its
                // own broadcast. The intent carries no join-action extra, so the receiver returns
                // before changing anything.
                action = "cool.domo.user.center.user.subdomos.did.change"
            }
            broadcastManager.sendBroadcast(intent)
        }
    }

    /**
     * One receiver is registered for three actions in onViewCreated and unregistered in onDestroy.
     * Each branch updates rows already in the adapter rather than refetching.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "cool.domo.user.center.user.subdomos.did.change" -> {
                    val torratixIds: ArrayList<String>? = intent.getStringArrayListExtra(EXTRA_TORRATIX_ID)
                    // A missing extra, or one that is not a JoinAction, ends handling here, before
                    // the ids are used.
                    val joinAction = intent.getSerializableExtra("extra_torratix_join_action") as? JoinAction ?: return
                    val isJoin = when (joinAction) {
                        JoinAction.JOIN -> true
                        JoinAction.LEAVE -> false
                    }
                    // Without ids there is nothing to update, so join state stays as it is.
                    if (torratixIds != null) {
                        changePostJoinState(torratixIds, isJoin)
                    }
                }

                "cool.domo.user.center.user.profile.did.change" -> {
                    updateUserInfo()
                }

                "cool.domo.new.post.created" -> {
                    // The subclass decides how the new post enters the list. Afterwards the
                    // pending/running ids are recomputed and polling scheduled, so a freshly
                    // created generating post is tracked. The page state is re-derived because the
                    // list may have gone from empty to non-empty.
                    onNewPostCreated()
                    aiPostGenerateInfoHelper?.postIds = getTargetPostsGenerateIds()
                    aiPostGenerateInfoHelper?.schedulePoll()
                    pageStateMachine.pageState = if (postsListAdapter.isDataEmpty) PageState.EMPTY else PageState.NORMAL
                }
            }
        }
    }

    private fun changePostJoinState(torratixIds: List<String>, isJoin: Boolean) {
        postsListAdapter.updatePostJoinState(torratixIds, isJoin)
    }

    /**
     * This fragment becomes its data source in onViewCreated and supplies the view for each state
     * through pageStateView.
     */
    val pageStateMachine = PageStateController()
    abstract val postsListAdapter: Adapter
    abstract val presenter: P
    /**
     * Shared network actions for vote, join, sticky, moderation and deletion. Results arrive
     * through success and failure callbacks that this class uses to patch or restore rows.
     */
    private val baseTimelinePresenter = PostActions()

    /**
     * Created in onViewCreated from the subclass's sortTypes, so sort button clicks before that
     * point would fail.
     */
    lateinit var sortTypeMenu: SortPickerPopMenu
        private set

    private var _binding: BaseTimelineFragmentBinding? = null

    private var config: AdConfig? = null

    /**
     * Valid only between onCreateView and onDestroyView. Asynchronous callbacks check _binding
     * before touching views.
     */
    private val binding get() = _binding!!

    /**
     * Assigning a different tag starts a refresh fetch, and assigning the same value does nothing.
     * The tag is sent with every fetch and decides between the two empty views in pageStateView.
     */
    var torratixTag: String? = null
        set(value) {
            if (field == value) {
                return
            }
            field = value
            fetchData(true)
        }

    /**
     * fetchData assigns this only inside onSuccess, so the adapter's sort labels follow the data
     * actually shown. The default is HOT with no top range.
     */
    var sortTypeData: TimelineSortCacheData<SortOption> = TimelineSortCacheData(DefaultSortType.HOT, null)
        set(value) {
            field = value
            postsListAdapter.sortType = value.requireSortType
            postsListAdapter.topSortType = value.requireTopSortType
        }

    private var popMenuTargetPost: E? = null

    /**
     * The post the share sheet was last opened for. The platform and other-option callbacks look
     * it up again and stop if it has left the adapter.
     */
    var targetSharePostId: String? = null
        private set

    private var isLoadingAD: Boolean = false

    private val pageADCount = 3

    /**
     * Created in onViewCreated. Until then it is null and every call on it is skipped through the
     * safe call.
     */
    private var aiPostGenerateInfoHelper: AiGenerateLoader? = null

    private lateinit var domoBlackOutHelper: BlockDialogHelper

    /**
     * True until the first successful refresh. That refresh calls refresh on the loader, while
     * later refreshes cancel and reschedule polling instead.
     */
    private var isFirstFetchData: Boolean = true

    /**
     * Called by AiGenerateLoader. It refreshes the loader's id list from the adapter so it only
     * tracks posts still pending or running.
     */
    override fun onRunnableEvent() {
        aiPostGenerateInfoHelper?.postIds = getTargetPostsGenerateIds()
    }

    override fun onFetchSuccess(aiGenerateInfoOut: AIGenerateInfoOut) {
        /**
         * 1. completion 就直接从接口获取复杂生成信息
         */
        val completionMap = LinkedHashMap<String, AIGenerateInfo>().apply {
            // Keeps only COMPLETION entries keyed by post id, in response order.
            aiGenerateInfoOut.posts.forEach {
                if (it.value.status == VelmeZaGenerateStatusOut.COMPLETION) {
                    this[it.key] = it.value
                }
            }
        }
        val completionPostIds = completionMap.map { it.key }

        if (completionPostIds.isNotEmpty()) {
            // Completed posts are refetched as full timeline posts. Their type, generate info,
            // images and extra are copied onto the existing row objects, so other row state such
            // as votes stays untouched. A failed fetch leaves rows as they were.
            aiPostGenerateInfoHelper?.fetchTimelinePosts(completionPostIds, { posts ->
                posts.forEach { timelinePost ->
                    postsListAdapter.postById(timelinePost.postId)?.let { existPost ->
                        existPost.postType = timelinePost.postType
                        (existPost as? PostTimeline)?.generateInfo = timelinePost.generateInfo
                        existPost.images = timelinePost.images
                        existPost.extra = timelinePost.extra
                        // Passing a payload lets the adapter do a partial bind of just this row
                        // instead of a full rebind.
                        postsListAdapter.positionByPostId(timelinePost.postId)?.toInt()?.let {
                            postsListAdapter.notifyItemChanged(it, Unit)
                        }
                    }
                }

            }, failure = {

            })
        }

        // Every status other than COMPLETION is written straight onto the row's generateInfo
        // without a refetch.
        val otherStatusPostIdIds = aiGenerateInfoOut.posts.map { it.key }.filter {
            !completionMap.contains(it)
        }
        otherStatusPostIdIds.forEach {
            (postsListAdapter.postById(it) as? PostTimeline)?.generateInfo = aiGenerateInfoOut.posts[it]
            postsListAdapter.positionByPostId(it)?.toInt()?.let { pos ->
                postsListAdapter.notifyItemChanged(pos, Unit)
            }
        }

        // Polling continues while any returned post is unfinished. For example, 3 posts with 2
        // completed leave 1 id here, so the poll is rescheduled. If all are completed, it is
        // cancelled.
        if (otherStatusPostIdIds.isNotEmpty()) {
            aiPostGenerateInfoHelper?.schedulePoll()
        } else {
            aiPostGenerateInfoHelper?.cancelPoll()
        }
    }

    /**
     * Optimistic update: join state is flipped on every row of this torratix before the request.
     * Success broadcasts so other screens update. Failure shows an error toast and flips the rows
     * back to the opposite state.
     */
    private fun joinTorratix(torratixId: String, action: JoinAction) {
        val torratixIds = listOf(torratixId)
        changePostJoinState(torratixIds, action == JoinAction.JOIN)
        baseTimelinePresenter.joinTorratix(
            torratixId,
            action,
            success = {
                sendBroadcast()
            },
            failure = {
                showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
                changePostJoinState(torratixIds, action != JoinAction.JOIN)
            },
        )
    }

    override fun onClickAIParams(postId: String, index: Int, torratixId: String) {
        PostAIParamsBottomFragmentDialog.newInstance(postId, index, torratixId).show(childFragmentManager, "")
    }

    /**
     * isNoComment is true only when the post is known and its comment count is below 1. An unknown
     * post or a null count gives false.
     */
    override fun onClickComment(postId: String) {
        val post = postsListAdapter.postById(postId)
        val isNoComment = post?.comments?.let {
            it < 1
        } ?: false
        // Navigation happens only while attached. A missing NavController silently drops the
        // click.
        if (isAdded) {
            findNavControllerOrNull()?.let {
                val postTimeline = post as? PostTimeline
                it.toPostDetail(postId, postTimeline?.trace, scene, isNoComment)
            }
        }
    }

    /**
     * When the adapter supports it, the post is recorded in its joined set, which fetchData clears
     * on the next refresh. Joining happens at once, while leaving first asks for confirmation.
     */
    override fun onClickJoinedActionButton(postId: String, torratixId: String, isJoined: Boolean) {
        (postsListAdapter as? JoinStateStore)?.apply {
            addJoinedPost(postId)
        }
        val action = if (isJoined) JoinAction.LEAVE else JoinAction.JOIN
        when (action) {
            JoinAction.JOIN -> {
                joinTorratix(torratixId, action)
            }
            JoinAction.LEAVE -> {
                context?.let {
                    DialogFactory.showLeaveTorratixDialog(it) {
                        joinTorratix(torratixId, action)
                    }
                }
            }
        }
    }

    override fun onClickModStateButton(stateType: ModCheckType) {
        (postsListAdapter as? TorratixTimelineAdapter)?.stateType = stateType
    }

    /**
     * A null post ends handling. Each action calls the server first and changes the local row only
     * on success or through later events.
     */
    override fun onClickModeratorPopMenuItem(item: ModMenuAction, postBase: PostTimelineBase?) {
        postBase ?: return
        val isTorratixPost = (this@BaseTimelineFragment is TorratixPostTimelineFragment)

        when (item) {
            ModMenuAction.DELETE -> moderatorDeletePost(postBase.postId)
            ModMenuAction.STICKY -> {
                DimoCommunity.analyticsReporter()?.reportEvent(AnalyticsEvent.CLICK_MOD_STICKY.eventName, null)
                stickyPost(postBase.postId, true, isTorratixPost)
            }
            ModMenuAction.CANCEL_STICKY ->  stickyPost(postBase.postId, false, isTorratixPost)
            // The reason picker opens only for posts not already REMOVED. The ModRemovePostsEvent
            // observer in onViewCreated marks rows removed.
            ModMenuAction.REMOVE -> if (postBase.modStatus != ModProcessStatus.REMOVED){
                PostRemoveReasonBottomFragment.newInstance(postBase.torratix.id, arrayListOf(postBase.postId)).show(childFragmentManager, "")
            }
            // The row becomes APPROVED locally only after the server confirms. The whole list is
            // redrawn only for torratix adapters.
            ModMenuAction.APPROVE -> updateModPostStatus(postBase.postId, ModProcessStatusUpdate.APPROVED, null) {
                postsListAdapter.postById(postBase.postId)?.apply {
                    modStatus = ModProcessStatus.APPROVED
                    (postsListAdapter as? TorratixTimelineAdapter)?.notifyDataSetChanged()
                }
            }
            ModMenuAction.CONTENT_TAG -> {
                // The picker gets a copy of the post's current tags and a one-element list holding
                // its id.
                ContentTagPickerBottomFragment.newInstance(
                    postBase.torratix.id,
                    postBase.torratix.isModerator,
                    ArrayList<TimelineTorratixTag>().apply {
                        addAll(postBase.torratixTags)
                    },
                    ArrayList<String>().apply {
                        add(postBase.postId)
                    },
                ).show(childFragmentManager, "")

            }
        }
    }

    /**
     * The target id is stored before the sheet opens. Owners get ownerItems and everyone else
     * viewerItems. With no signed-in user or an unknown post, no sheet appears.
     */
    override fun onClickMoreButton(postId: String) {
        context ?: return
        val post = postsListAdapter.postById(postId) ?: return
        targetSharePostId = postId
        val user = UserCenter.getInstance().getCurrentUser() ?: return
        val items = if (user.uid == post.user.uid) ShareMenuAction.ownerItems else ShareMenuAction.viewerItems
        DomoBottomSheetDialogUtils.showShareDialog(context ?: return, this, items)
    }

    override fun onClickPostTimeline(postId: String, postType: PostType, trace: AIRecTrace?) {
        if (isAdded) {
            findNavControllerOrNull()?.let {
                val postTimeline = postsListAdapter.postById(postId) as? PostTimeline
                it.toPostDetail(postId, postTimeline?.trace, scene)
            }
        }
    }

    /**
     * Same flow as the more button, so both open the same sheet with the same owner/viewer split.
     */
    override fun onClickShareButton(postId: String) {
        context ?: return
        val post = postsListAdapter.postById(postId) ?: return
        targetSharePostId = postId
        val user = UserCenter.getInstance().getCurrentUser() ?: return
        val items = if (user.uid == post.user.uid) ShareMenuAction.ownerItems else ShareMenuAction.viewerItems

        DomoBottomSheetDialogUtils.showShareDialog(context ?: return, this, items)
    }

    /**
     * Re-resolves the remembered post at click time. A share failure reported by ShareLauncher
     * shows a network error toast.
     */
    override fun onClickSharePlatformItem(platform: ShareTarget) {
        val context = context ?: return
        val activity = activity as? AppCompatActivity ?: return
        val postId = targetSharePostId ?: return
        val post = postsListAdapter.postById(postId) ?: return
        val model = post.postShareEntry()
        ShareLauncher.shareEntry(activity, model, platform) {
            ToastBuilder(context)
                .setStyle(ToastBuilder.ToastStyle.ERROR)
                .setText(context.getString(R.string.common_error_network))
                .show()
        }
    }

    override fun onClickSortTypeButton(sortType: SortOption, view: View) {
        // The menu is anchored to the tapped view and opened with the current sort preselected. A
        // choice comes back through onSortTypeChange.
        sortTypeMenu.showAt(view, sortType)
    }

    override fun onClickTimelinePopMenuItem(item: TimelinePopMenu.MenuAction, targetPost: PostTimelineBase) {
        when (item) {
            TimelinePopMenu.MenuAction.COPY -> {
                // Copies the post title only.
                context?.let { context -> ScreenUtils.copyToClipboard(context, targetPost.title) }
            }
            TimelinePopMenu.MenuAction.DELETE -> {
                context?.let {
                    // Deletion runs only after the user confirms the dialog.
                    DialogFactory.showDeleteTipsDialog(it) {
                        deletePost(targetPost.postId)
                    }
                }
            }
            TimelinePopMenu.MenuAction.REPORT -> {
                ReportPickerFragment.newInstance(ReportTargetType.POST, targetPost.postId, targetPost.torratix.id).show(childFragmentManager, null)
            }
        }
    }

    override fun onClickVisibilityButton(postId: String) {
        val post = postsListAdapter.postById(postId) ?: return
        openVisibleRangePickerDialog(post)
    }

    /**
     * Optimistic vote: the direction is applied locally, the caller is notified and the row
     * redrawn (or the whole list if its position is unknown), then the request is sent.
     */
    override fun onClickVote(
        direction: VoteDirection,
        postId: String,
        source: PostTimelineViewType,
        completion: ((PostTimelineBase) -> Unit)?,
    ) {
        val post = postsListAdapter.postById(postId) ?: return
        // Captured before applyVote changes the post, so failure can restore it. For example, an
        // up vote from no vote goes back to no vote.
        val originalDirection = post.voteDirection
        post.applyVote(direction)

        completion?.invoke(post)

        postsListAdapter.positionByPostId(post.postId)?.let {
            postsListAdapter.notifyItemChanged(it, Unit)
        } ?: postsListAdapter.notifyDataSetChanged()

        baseTimelinePresenter.votePost(
            direction,
            postId,
            success = {},
            failure = {
                // Roll back the optimistic vote
                post.applyVote(originalDirection)
                completion?.invoke(post)
                postsListAdapter.positionByPostId(post.postId)?.let {
                    postsListAdapter.notifyItemChanged(it, Unit)
                } ?: postsListAdapter.notifyDataSetChanged()
            },
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BaseTimelineFragmentBinding.inflate(inflater, container, false)

        binding.recyclerView.adapter = postsListAdapter
        // Adds 8dp spacing. When the adapter has leading non-timeline rows, only rows after them
        // get bottom spacing. Otherwise the first row also gets top spacing and every row gets
        // bottom spacing.
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val itemSpacing = ScreenUtils.dpToPx(8)

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                if (postsListAdapter.notTimelineViewHolderCount() > 0) {
                    // For example, with 2 leading rows, positions 0 and 1 get no offset and
                    // positions from 2 onward get bottom spacing.
                    val isPrevIsVH = parent.getChildAdapterPosition(view) > (postsListAdapter.notTimelineViewHolderCount() - 1)
                    if (isPrevIsVH) {
                        outRect.bottom = itemSpacing
                    }
                } else {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = itemSpacing
                    }
                    outRect.bottom = itemSpacing
                }
            }
        })

        return binding.root
    }

    /**
     * Unregistering here rather than in onDestroyView keeps the receiver alive while the view is
     * gone, so its handlers work on the adapter and page state without a binding.
     */
    override fun onDestroy() {
        context?.let {
            val manager = LocalBroadcastManager.getInstance(it)
            manager.unregisterReceiver(receiver)
        }
        aiPostGenerateInfoHelper?.cancelPoll()
        // Releases the shared ad provider once the fragment itself is destroyed.
        clearADData()
        super.onDestroy()
    }

    private fun clearADData(){
        DimoCommunity.adProvider()?.release()
    }

    /**
     * Saves the scroll position while the binding still exists. The next onViewCreated restores it
     * instead of fetching again.
     */
    override fun onDestroyView() {
        bundleRecyclerViewState = Bundle()
        val restoreState = binding.recyclerView.layoutManager?.onSaveInstanceState()
        bundleRecyclerViewState?.putParcelable(KEY_RECYCLER_STATE, restoreState)
        super.onDestroyView()
        _binding = null

    }

    override fun onStart() {
        // Only when isRestored is true are the pending ids recomputed and the loader asked to
        // refresh before the fragment starts.
        if (isRestored) {
            aiPostGenerateInfoHelper?.postIds = getTargetPostsGenerateIds()
            aiPostGenerateInfoHelper?.refresh()
        }
        super.onStart()
    }

    /**
     * Collects ids of posts whose generate status is PENDING or RUNNING. Rows that are not
     * PostTimeline or have no generate info are skipped, so nothing generating yields an empty
     * list.
     */
    private fun getTargetPostsGenerateIds():List<String> {
        /**
         * 只获取时间线上`pending` `running` 的post 的 id
         */
        return ArrayList<PostTimelineBase>().let {
            for (i in postsListAdapter.data) {
                if (listOf(VelmeZaGenerateStatusOut.PENDING, VelmeZaGenerateStatusOut.RUNNING).contains(
                        (i as? PostTimeline)?.generateInfo?.status
                    )
                ) {
                    it.add(i as PostTimeline)
                }
            }
            it
        }.mapNotNull {
            (it as? PostTimeline)?.postId
        }
    }

    /**
     * Non-null after any onDestroyView. onViewCreated then restores scroll instead of fetching,
     * and refreshData clears it when there is no view so the next view fetches.
     */
    private var bundleRecyclerViewState: Bundle? = null

    /**
     * Called from the new-post broadcast. Subclasses decide how the list reflects the new post.
     */
    abstract fun onNewPostCreated()

    /**
     * HOT and NEWEST refetch with the loading view, keeping the previous top range. TOP first asks
     * for a range and then fetches from its start date up to now. Any other sort does nothing.
     */
    open fun onSortTypeChange(sortType: SortOption) {
        val context = context ?: return
        if (sortType.raw == DefaultSortType.HOT.raw) {
            fetchData(true, sortTypeData = TimelineSortCacheData(sortType, sortTypeData.requireTopSortType), showLoading = true)
        } else if (sortType.raw == DefaultSortType.NEWEST.raw) {
            fetchData(true, sortTypeData = TimelineSortCacheData(sortType, sortTypeData.requireTopSortType), showLoading = true)
        } else if (sortType.raw == DefaultSortType.TOP.raw) {
            SortPickerPopMenu.showDatePicker(context) {
                fetchData(true, startDate = it.getStartDate(), endDate = Date(), sortTypeData = TimelineSortCacheData(sortType, it), showLoading = true)
            }
        }
    }

    abstract val sortTypes: List<SortOption>

    /**
     * A null or empty placement id turns ads off, because setupAD returns before loading.
     */
    abstract val adPlacementId: String?
    abstract val adChannelNum: String?

    private var toast: Toast? = null

    /**
     * loadAd produces the config that loadMoreAD needs. Without it, later page loads fetch no ads.
     */
    private fun setupAD() {
        adPlacementId?.let {
            if(it.isEmpty())
                return
            config = DimoCommunity.adProvider()?.loadAd(it, adChannelNum)
            loadMoreAD()
        }
    }

    private fun isNotAutoFetchData(): Boolean {
        // This subclass skips the automatic first fetch when its view is created.
        return this is SearchSelfPostsTimelineFragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = this.context ?: return
        // The menu keeps the subclass's sort list. A selection goes to onSortTypeChange, which may
        // be overridden.
        sortTypeMenu = SortPickerPopMenu(context, sortTypes) { sortType ->
            onSortTypeChange(sortType)
        }
        domoBlackOutHelper = BlockDialogHelper(view.context)
        aiPostGenerateInfoHelper = AiGenerateLoader(
            this
        )
        // Must run before the data source is set and before any fetch, because pageStateView
        // returns the lateinit views created there.
        initPageStateMachineView()

        pageStateMachine.setDataSource(this)

        // Pull-to-refresh reloads from offset 0, and load-more continues from the fetched count.
        binding.refreshLayout.setOnRefreshListener {
            fetchData(true)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            fetchData(false)
        }
        // Restoring: the layout state is applied later through post, and _binding is re-read there
        // in case the view was destroyed in between.
        if (bundleRecyclerViewState != null) {
            binding.recyclerView.post {
                val restoreState = bundleRecyclerViewState?.getParcelable<Parcelable>(KEY_RECYCLER_STATE)
                _binding?.recyclerView?.layoutManager?.onRestoreInstanceState(restoreState)
            }
        } else {
            if (!isNotAutoFetchData()) {
                fetchData(isRefresh = true)
            }
        }
        pageStateMachine.updatePageStateViews()
        // The same receiver is registered for three actions and dispatches on the action in
        // onReceive.
        LocalBroadcastManager.getInstance(view.context).run {
            registerReceiver(receiver, IntentFilter("cool.domo.user.center.user.subdomos.did.change"))
            registerReceiver(receiver, IntentFilter("cool.domo.user.center.user.profile.did.change"))
            registerReceiver(receiver, IntentFilter("cool.domo.new.post.created"))
        }
        // The observers use the fragment, not its view, as lifecycle owner, so they last until the
        // fragment is destroyed. isRestored gates adding them.
        if (!isRestored) {
            LiveEventBus.get(PostIdEvent::class.java).observe(
                this,
                object : Observer<PostIdEvent> {
                    override fun onChanged(t: PostIdEvent) {
                        // A post deleted on another screen is dropped here and the empty state
                        // re-derived.
                        postsListAdapter.remove(t.postId)
                        pageStateMachine.pageState = if (postsListAdapter.isDataEmpty) PageState.EMPTY else PageState.NORMAL
                    }
                },
            )

            LiveEventBus.get(PostTimelineEvent::class.java)
                .observe(
                    this,
                    object : Observer<PostTimelineEvent> {
                        override fun onChanged(t: PostTimelineEvent) {
                            postsListAdapter.updatePost(t.post)
                        }
                    },
                )

            LiveEventBus.get(PostIdsTagsEvent::class.java).observe(
                this,
                object : Observer<PostIdsTagsEvent> {
                    override fun onChanged(t: PostIdsTagsEvent) {
                        // Only the first id in the event is applied, even if several posts were
                        // tagged.
                        val postId = t.postIds.firstOrNull() ?: return
                        val post = postsListAdapter.postById(postId) ?: return
                        (post as? TorratixPostTimeline)?.let { torratixPost ->
                            torratixPost._torratixTags = t.torratixTags
                            postsListAdapter.updatePost(torratixPost)
                            postsListAdapter.positionByPostId(postId)?.let {
                                postsListAdapter.notifyItemChanged(it, Unit)
                            }
                        } ?: run {
                            post.torratixTags = t.torratixTags.map { TimelineTorratixTag(it.id, it.name) }
                            postsListAdapter.updatePost(post)
                        }
                    }
                },
            )
            LiveEventBus.get(ModRemovePostsEvent::class.java).observe(
                this,
                object : Observer<ModRemovePostsEvent> {
                    override fun onChanged(t: ModRemovePostsEvent) {
                        // Each listed row is marked REMOVED locally. Torratix adapters also update
                        // their own per-post state.
                        t.postIds.forEach {
                            postsListAdapter.postById(it)?.apply {
                                modStatus = ModProcessStatus.REMOVED
                                (postsListAdapter as? TorratixTimelineAdapter)?.updatePostsState(it, ModProcessStatusUpdate.REMOVED)
                            }
                        }
                    }
                },
            )
        }
        // Ads are set up last, after the adapter and lists are ready to receive them.
        setupAD()
    }

    /**
     * Builds three overlay views filling the root, for network error, an empty TOP date range and
     * an empty tag. The last two start hidden until pageStateView picks them.
     */
    private fun initPageStateMachineView() {
        networkErrorView = layoutInflater.inflate(
            R.layout.network_error_view,
            rootView,
            false
        )
        networkErrorView.findViewById<View>(R.id.empty_signal_anomaly_button).setOnSingleClickListener {
            // Retrying goes through the open onClickSignalAnomalyButton, which refetches by
            // default.
            onClickSignalAnomalyButton()
        }
        networkErrorView.findViewById<View>(R.id.travel_to_help).setOnSingleClickListener {
            DimoCommunity.analyticsReporter()?.reportEvent(AnalyticsEvent.VIEW_NETWORK_ERROR_HELP.eventName, null)
            startActivity(Intent(context, NetworkErrorHelpActivity::class.java))
        }
        // Added on top of the list so it covers the rows while shown.
        binding.root.addView(networkErrorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val topSortEmptyViewBinding = EmptyPostDuringDateBinding.inflate(
            LayoutInflater.from(rootView.context),
            rootView,
            false
        )
        topSortEmptyView = topSortEmptyViewBinding.root
        binding.root.addView(topSortEmptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        topSortEmptyView.isVisible = false

        val torratixTagEmptyViewBinding = EmptyNotJoinCommunityBinding.inflate(
            LayoutInflater.from(rootView.context),
            rootView,
            false
        )
        torratixTagEmptyViewBinding.emptyNotJoinCommunityText.text =
            context?.getString(R.string.torratix_tag_time_empty_text) ?: ""
        // The shared empty layout's button is hidden here, so only the tag-specific text shows.
        torratixTagEmptyViewBinding.emptyNotJoinCommunityButton.isVisible = false
        torratixTagEmptyView = torratixTagEmptyViewBinding.root
        binding.root.addView(torratixTagEmptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        torratixTagEmptyView.isVisible = false

        // Consume clicks so they do not reach the views underneath
        networkErrorView.setOnClickListener { }
    }

    /**
     * Cursors used only by load-more. The date is the NEWEST end date when no end date is given,
     * and the id is sent as the last post id.
     */
    abstract val firstNewestPostPublishDateForRequest: Date?
    abstract val latestPostIdForRequest: String?

    override fun pageStateDidChange(old: PageState, new: PageState) {
        // Leaving EMPTY hides all three empty views, because any one of them may have been shown.
        if (old == PageState.EMPTY) {
            topSortEmptyView.isVisible = false
            emptyView.isVisible = false
            torratixTagEmptyView.isVisible = false
        }
    }

    /**
     * For EMPTY, TOP sort always uses the date-range view. The tag view is used only by torratix
     * post or tag timelines with a non-empty tag. Everything else uses the subclass emptyView.
     */
    override fun pageStateView(state: PageState): View? {
        return when (state) {
            PageState.NORMAL -> null
            PageState.LOADING -> _binding?.timelineLoadingView
            PageState.ERROR -> networkErrorView
            PageState.EMPTY -> if (sortTypeData.requireSortType == DefaultSortType.TOP) {
                topSortEmptyView
            } else {
                // For example, a tag timeline with a tag set and HOT sort shows
                // torratixTagEmptyView, while the same tag on any other subclass shows emptyView.
                if (torratixTag.isNullOrEmpty() || (this !is TorratixPostTimelineFragment &&
                            this !is TorratixTagTimelineFragment)
                ) {
                    emptyView
                } else {
                    torratixTagEmptyView
                }
            }
        }
    }

    fun fetchData(
        isRefresh: Boolean = true,
        scrollEvent: () -> Unit = {},
        startDate: Date? = null,
        endDate: Date? = null,
        sortTypeData: TimelineSortCacheData<SortOption> = this.sortTypeData,
        showLoading: Boolean = false,
        refreshSuccess: () -> Unit = {},
    ) {
        (postsListAdapter as? JoinStateStore)?.apply {
            // A refresh clears the adapter's joined-post set, so the rows reflect server state
            // again.
            if (isRefresh && !isJoinedPostsEmpty) {
                clearJoinedPosts()
            }
        }
        // The full loading view appears only for an empty list or an explicit request. A
        // pull-to-refresh over existing rows keeps them visible.
        if (postsListAdapter.isDataEmpty || showLoading) {
            pageStateMachine.pageState = PageState.LOADING
        }
        // TOP with no explicit end uses now. With no explicit start it uses the stored top range's
        // start date, which may be null.
        val finalEndDate = if (sortTypeData.requireSortType == DefaultSortType.TOP && endDate == null) {
            Date()
        } else {
            endDate
        }

        var postId: String? = null

        val finalStartDate = if (sortTypeData.requireSortType == DefaultSortType.TOP && startDate == null) {
            sortTypeData.requireTopSortType?.getStartDate()
        } else {
            startDate
        }

        var finalEDate: Date? = finalEndDate

        // Load-more also requests more ads. For NEWEST with no end date, the subclass date cursor
        // becomes the end, and the last post id is sent as well as the offset.
        if (!isRefresh) {
            loadMoreAD()
            finalEDate = if (finalEndDate == null && sortTypeData.requireSortType == DefaultSortType.NEWEST) {
                firstNewestPostPublishDateForRequest
            } else {
                finalEndDate
            }
            postId = latestPostIdForRequest
        }
        // A refresh uses offset 0. Otherwise the offset is the count fetched so far, so after 40
        // rows the next page starts at 40.
        val offset = if (isRefresh) {
            0
        } else {
            postsListAdapter.fetchedPostCount
        }
        presenter.fetchData(
            offset,
            sortTypeData.requireSortType.raw,
            finalStartDate,
            finalEDate,
            torratixTag,
            onSuccess = { posts ->
                this.sortTypeData = sortTypeData
                if (isRefresh) {
                    // A refresh replaces the rows and resyncs the loader ids, and only a refresh
                    // invokes refreshSuccess.
                    postsListAdapter.resetPosts(posts)
                    aiPostGenerateInfoHelper?.postIds = getTargetPostsGenerateIds()
                    // The first successful refresh lets the loader refresh. Later ones cancel and
                    // reschedule so only one poll is pending.
                    if (isFirstFetchData) {
                        aiPostGenerateInfoHelper?.refresh()
                    } else {
                        aiPostGenerateInfoHelper?.cancelPoll()
                        aiPostGenerateInfoHelper?.schedulePoll()
                    }
                    isFirstFetchData = false
                    refreshSuccess.invoke()
                } else {
                    // Load-more appends without touching the loader ids. New pending posts are
                    // picked up at the loader's next onRunnableEvent.
                    postsListAdapter.append(posts)
                }

                pageStateMachine.pageState = if (postsListAdapter.isDataEmpty) PageState.EMPTY else PageState.NORMAL
                if (_binding == null) {
                    // Rows and page state are already updated when this runs, so a missing view
                    // skips only the scroll and refresh-layout calls.
                    return@fetchData
                }
                if (isRefresh) {
                    binding.refreshLayout.resetNoMoreData()
                }

                scrollEvent.invoke()
                binding.refreshLayout.finishRefresh()
                if (posts.isEmpty() && !postsListAdapter.isDataEmpty) {
                    // An empty page while rows exist marks the end of the list. An empty refresh
                    // with no rows ends normally and the EMPTY state shows.
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    binding.refreshLayout.finishLoadMore()
                }
            },
            onError = {
                if (_binding == null) {
                    // The error view is shown only when nothing is displayed. Otherwise rows stay
                    // and a toast reports the error.
                    return@fetchData
                }
                pageStateMachine.pageState = if (postsListAdapter.isDataEmpty) PageState.ERROR else PageState.NORMAL
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
                context?.let {
                    ToastBuilder(it)
                        .setStyle(ToastBuilder.ToastStyle.ERROR)
                        .setText(getString(R.string.common_error_network))
                        .show()
                }
            },
            postId,
        )
    }

    /**
     * Needs both an activity and the config from setupAD. Ads are added only while the view
     * exists.
     */
    private fun loadMoreAD() {
        activity?.let {
            config?.let {config->
                DimoCommunity.adProvider()?.loadAds(config, it,
                    onSuccess = { ads ->
                        if (_binding != null) {
                            postsListAdapter.addAds(ads)
                        }
                    },
                    onError = {
                    }
                )
            }
        }
    }

    /**
     * This reads binding directly, so it must only be called while the view exists.
     */
    fun setRefreshEnabled(enable: Boolean) {
        binding.refreshLayout.setEnableRefresh(enable)
    }

    fun setLoadMoreEnabled(enable: Boolean) {
        // Calls without a view are ignored.
        if (_binding == null) {
            return
        }

        binding.refreshLayout.setEnableLoadMore(enable)
    }

    fun refreshData() {
        // With no view, clearing the saved scroll state makes the next onViewCreated fetch instead
        // of restoring.
        if (_binding == null) {
            bundleRecyclerViewState = null
            return
        }
        fetchData(true)
    }

    val loadingView: ViewGroup get() = binding.timelineLoadingView

    abstract val emptyView: View

    val recyclerView: RecyclerView get() = binding.recyclerView

    val rootView: ViewGroup get() = binding.root

    val refreshLayout: SmartRefreshLayout get() = binding.refreshLayout

    val refreshHeaderView: RefreshHeaderView get() = binding.refreshHeaderView

    private lateinit var networkErrorView: View
    lateinit var topSortEmptyView: View
    private lateinit var torratixTagEmptyView: View

    /** Scene passed along when opening a post. */
    open val scene: RecEventScene? get() = null

    /**
     * Cancelling the previous toast makes a new message replace it rather than queue behind it.
     */
    fun showToast(@StringRes resId: Int, style: ToastBuilder.ToastStyle) {
        context ?: return
        toast?.cancel()
        toast = ToastBuilder(context ?: return).apply {
            setStyle(style)
            setText(getString(resId))
        }.build()
        toast?.show()
    }

    /**
     * Retry from the network error view. Subclasses may override it.
     */
    open fun onClickSignalAnomalyButton() {
        fetchData(true)
    }

    override fun smoothScrollToTop() {
        // Calls without a view are ignored.
        if (_binding == null) {
            return
        }
        val linearSmoothScroller: RecyclerView.SmoothScroller =
            object : LinearSmoothScroller(binding.recyclerView.context) {
                // 速度计算
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                    // Example: a 6000px scroll range gives 300/6000 = 0.05 ms per pixel, so the
                    // full distance takes about 300ms.
                    return SCROLL_DURATION / binding.recyclerView.computeVerticalScrollRange()
                }
            }
        linearSmoothScroller.targetPosition = 0
        binding.recyclerView.layoutManager?.startSmoothScroll(linearSmoothScroller)
    }

    /**
     * The reason is sent only with REMOVED, and other statuses send null. The caller's success
     * block runs after the server confirms, while failure only shows a toast.
     */
    fun updateModPostStatus(
        postId: String,
        status: ModProcessStatusUpdate,
        removeReasonType: ModRemoveReasonType?,
        success: () -> Unit,
    ) {
        val param = ModPostStatusIn(
            listOf(postId),
            status,
            if (status == ModProcessStatusUpdate.REMOVED) removeReasonType?.raw else null,
            null,
            null,
        )
        baseTimelinePresenter.moderatePost(param, success = {
            success()
        }, failure = {
            showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
        })
    }

    /**
     * The toast follows the server's isSticky, while the row is set from the requested sticky
     * value. The row is redrawn by position, or the whole list if the position is unknown.
     */
    private fun stickyPost(postId: String, sticky: Boolean, isTorratixPost: Boolean) {
        baseTimelinePresenter.setStickyPost(
            sticky = sticky,
            postId = postId,
            success = { isSticky ->
                showToast(
                    if (isSticky) R.string.sticky_success else R.string.cancel_sticky_success,
                    ToastBuilder.ToastStyle.NORMAL,
                )
                postsListAdapter.postById(postId)?.apply {
                    this.isSticky = sticky

                    postsListAdapter.positionByPostId(postId)?.let { index ->
                        postsListAdapter.notifyItemChanged(index.toInt(), Unit)
                    } ?: postsListAdapter.notifyDataSetChanged()
                }
            },
            failure = {
                showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
            },
        )
    }

    /**
     * A loading dialog blocks the screen. The row is removed only after the server confirms, then
     * the empty state is re-derived. Failure keeps the row and shows a toast.
     */
    private fun deletePost(postId: String) {
        val context = context ?: return
        val dialog = DomoLoadingView.create(context)
        dialog.showSafely()
        baseTimelinePresenter.deletePost(
            postId,
            success = {
                dialog.dismiss()
                postsListAdapter.remove(postId)
                pageStateMachine.pageState = if (postsListAdapter.isDataEmpty) PageState.EMPTY else PageState.NORMAL
            },
            failure = {
                dialog.dismiss()
                showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
            },
        )
    }

    /**
     * Same flow as deletePost but through deleteBase, used for the moderator delete action.
     */
    private fun moderatorDeletePost(postId: String) {
        val context = context ?: return
        val dialog = DomoLoadingView.create(context)
        dialog.showSafely()
        baseTimelinePresenter.deleteBase(
            postId,
            success = {
                dialog.dismiss()
                postsListAdapter.remove(postId)
                pageStateMachine.pageState = if (postsListAdapter.isDataEmpty) PageState.EMPTY else PageState.NORMAL
            },
            failure = {
                dialog.dismiss()
                showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
            },
        )
    }

    fun updateUserInfo() {
        // Runs on the profile-change broadcast, so ad eligibility follows the current account.
        postsListAdapter.isAdEnabled = DimoCommunity.accountManager().isAdEligible()
    }

    /**
     * The handler gets the context, the post and this fragment, so it can act on the post after
     * the user picks a visibility.
     */
    private fun openVisibleRangePickerDialog(post: E) {
        val context = context ?: return
        DomoBottomSheetDialogUtils.showVisibleRangePickerDialog(
            context,
            post.visibility,
            VisibilitySelectionHandler(context, post, this),
        )
    }

    /**
     * Extra share-sheet actions on the post remembered in targetSharePostId. Handling stops if
     * that post has left the adapter.
     */
    override fun onClickOtherOptionItem(type: ShareMenuAction) {
        val context = context ?: return
        val postId = targetSharePostId ?: return
        val post = postsListAdapter.postById(postId) ?: return
        when (type) {
            ShareMenuAction.DELETE -> {
                DialogFactory.showDeleteTipsDialog(context) {
                    deletePost(postId)
                }
            }
            ShareMenuAction.REPORT -> {
                ReportPickerFragment.newInstance(ReportTargetType.POST, postId, post.torratix.id).show(childFragmentManager, "")
            }
            ShareMenuAction.COPY_LINK -> {
                // Shares the post entry built from the post through the screen utility.
                ScreenUtils.shareEntry(context, post.postShareEntry())
            }
            ShareMenuAction.BLACK_LIST -> {
                domoBlackOutHelper.show(post)
            }
            ShareMenuAction.VISIBLE_RANGE -> {
                openVisibleRangePickerDialog(post)
            }
            ShareMenuAction.CREATE_IMAGE -> {
                startActivity(
                    DomoShareImageActivity.createIntent(context, ShareTargetKind.POST, post.postShareImage())
                )
                // A fade transition is applied after starting the share image screen.
                activity?.overridePendingTransition(R.anim.domo_fade_in, R.anim.domo_fade_out)
            }
            ShareMenuAction.CONTENT_TAG -> {
                // Same tag picker as the moderator menu, opened for the post selected from the
                // share sheet.
                ContentTagPickerBottomFragment.newInstance(
                    post.torratix.id,
                    post.torratix.isModerator,
                    ArrayList<TimelineTorratixTag>().apply {
                        addAll(post.torratixTags)
                    },
                    ArrayList<String>().apply {
                        add(postId)
                    },
                ).show(childFragmentManager, "")

            }
        }
    }
}
