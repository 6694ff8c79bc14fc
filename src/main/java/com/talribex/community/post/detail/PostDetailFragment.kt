/*
 * Shows one post's detail above a paged list of its comments, and handles voting, sharing,
 * moderation, deletion and comment publishing for that post. Post data arrives through
 * fetchPostDetail into the post property, whose setter redraws the Compose header and toolbar.
 * Comments arrive through fetchComments into both the adapter and the inherited comments list, and
 * each later insert or removal updates both. Event-bus observers keep the list in step with
 * comment changes made on other screens, and most post changes are rebroadcast as
 * PostTimelineEvent. Network callbacks check isBindingReady before touching views, because they
 * can return after onDestroyView.
 */
package com.talribex.community.post.detail

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.RecyclerView
import api.DomoServiceFactory
import app.community.TimelineSortState
import com.bumptech.glide.Glide
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.common.DomoBottomSheetDialogUtils
import com.talribex.community.common.DomoNavigationBar
import com.talribex.community.post.PostDetailView
import com.talribex.community.communityDetail.tag.ContentTagPickerBottomFragment
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.databinding.PostDetailFragmentBinding
import com.talribex.community.dialog.PostAIParamsBottomFragmentDialog
import com.talribex.community.editor.CommentInputView
import com.talribex.community.loadIcon
import com.talribex.community.mod.PostRemoveReasonBottomFragment
import com.talribex.community.model.PostType
import com.talribex.community.model.RecEventBizID
import com.talribex.community.model.RecEventType
import com.talribex.community.navigateToCommentListFragment
import com.talribex.community.post.PostTimelineListener
import com.talribex.community.post.detail.commentDetail.CommentListFragment
import com.talribex.community.report.ReportPickerFragment
import com.talribex.community.service.model.VelmeZaGenerateStatusOut
import com.talribex.community.service.model.AIGenerateInfoOut
import com.talribex.community.service.model.AIRecTrace
import com.talribex.community.service.model.BlackListIn
import com.talribex.community.service.model.BlackListUserTarget
import com.talribex.community.service.model.Comment
import com.talribex.community.service.model.CommentCollection
import com.talribex.community.service.model.CommentVote
import com.talribex.community.service.model.DeleteBase
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.ModPostStatusIn
import com.talribex.community.service.model.ModProcessStatus
import com.talribex.community.service.model.ModProcessStatusUpdate
import com.talribex.community.service.model.ModRemoveReasonType
import com.talribex.community.service.model.ModStickyPostUpdate
import com.talribex.community.service.model.PostDelete
import com.talribex.community.service.model.PostDetail
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.service.model.PostUpdateVisibility
import com.talribex.community.service.model.PostVote
import com.talribex.community.service.model.TimelineTorratixTag
import com.talribex.community.service.model.VoteDirection
import com.talribex.community.service.model.postShareImage
import com.talribex.community.service.model.setVotable
import com.talribex.community.share.DomoShareDialogContentView
import com.talribex.community.share.DomoShareImageActivity
import com.talribex.community.share.ShareTarget
import com.talribex.community.usercenter.UserCenter
import com.jeremyliao.liveeventbus.LiveEventBus
import analytics3.AnalyticsEvent
import analytics3.PageState
import app.util2.ScreenUtils
import app.events.CommentEvent
import app.events.CommentIdEvent
import app.events.CommentRefreshEvent
import app.events.CommentStickyEvent
import app.events.ModRemovePostsEvent
import app.events.PostIdEvent
import app.events.PostTimelineEvent
import app.post.timeline.PostVisibilityUpdater
import app.posts.AiGenerateLoader
import app.posts.applyRichTextDefaults
import app.posts.shareEntry
import app.posts.copyToClipboard
import app.posts.findNavControllerOrNull
import app.posts.addTorratixPrefix
import app.posts.addUserPrefix
import app.posts.showDeleteTipsDialog
import app.posts.showSingleImagePreview
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import app.menu.MoreMenuBuilder
import timeline.MenuType
import timeline.ModeratorAction as ModMenuAction
import timeline.ModeratorMenuListener
import timeline.ModeratorMenuPresenter
import app.popmenu.MenuData
import app.popmenu.MenuVerticalPosition
import app.popmenu.PopMenuWindow
import report.ReportTargetType
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.share.ShareLauncher
import app.share.ShareMenuAction
import app.share.ShareTargetKind
import app.share.postShareEntry
import app.ui.sortpicker.SortOrder
import app.ui.sortpicker.SortPickerPopup
import app.post.timeline.PostTimelineViewType
import rx.dismissSafely
import rx.setOnSingleClickListener
import rx.showSafely
import app.vote.applyVote
import app.permission.DialogFactory
import app.permission.ToastBuilder
import app.permission.ToastBuilder.ToastStyle
import java.util.Date

/**
 * Besides being the comment-list fragment, the class is the listener for the post view, the
 * comment adapter, the sort popup, the share dialog and the AI generate loader, so all of their
 * callbacks land on this one object and share its post and adapter state.
 */
class PostDetailFragment : CommentListFragment<CommentCollection>(), PostTimelineListener,
    CommentCollectionAdapter.CommentAdapterListener, SortPickerPopup.SortPickerDelegate,
    DomoShareDialogContentView.ShareSelectionListener<ShareMenuAction>,
    AiGenerateLoader.AiGenerateListener {
    companion object {
        /**
         * Used as the log tag for failed comment fetches.
         */
        const val TAG = "PostDetail"
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. The binding getter throws outside that
     * window, so any code that can run after the view is gone reads _binding or checks
     * isBindingReady first.
     */
    private var _binding: PostDetailFragmentBinding? = null
    private val binding get() = _binding!!

    /**
     * Created in onViewCreated with this fragment as listener. Results arrive in onFetchSuccess,
     * polling is cancelled in onDestroyView and resumed in onStart.
     */
    private var aiPostGenerateInfoHelper: AiGenerateLoader? = null
    /**
     * Registered with the fragment as lifecycle owner in onCreate, so the dispatcher drops it when
     * the fragment is destroyed.
     */
    private var backPressedCallback: OnBackPressedCallback? = null
    private lateinit var commentModeratePopMenu: ModeratorMenuPresenter<CommentCollection>
    private lateinit var commentPopMenu: PopMenuWindow
    private var detailViewHeight = 0
    /**
     * Makes recordCommunityIfNeeded record a visit at most once per fragment instance, although
     * both the post setter and onViewCreated call it.
     */
    private var isCommunityRecorded = false
    /**
     * Chosen when a comment's more button is tapped. Every comment-menu action (copy, black out,
     * delete, report, sticky) reads it, so it must be set before updateCommentPopMenu builds the
     * menu.
     */
    private var popMenuTargetComment: CommentCollection? = null
    /**
     * Each assignment, including the one in fetchPostDetail, first records the community visit if
     * that has not happened yet, then redraws the header and toolbar. refreshDetail returns at
     * once when there is no context, so an assignment made while detached stores the value without
     * drawing anything.
     */
    private var post: PostDetail? = null
        set(value) {
            field = value
            recordCommunityIfNeeded()
            refreshDetail(field)
        }
    /**
     * Set in onResume and cleared in onPause. A null value means no stay is currently being timed.
     */
    private var resumeTime: Date? = null
    /**
     * Readable from outside but assigned only here, in onViewCreated, where the popup is built
     * with this fragment as its delegate.
     */
    lateinit var sortTypeMenu: SortPickerPopup
        private set
    /**
     * Created together with the fragment rather than the view, so its comment data survives view
     * destruction. It is reattached to each new RecyclerView in onViewCreated.
     */
    private val adapter = CommentCollectionAdapter(this)
    private var isRefresh = true

    /**
     * Handles moderator actions on the post itself. It is reached through
     * onClickModeratorPopMenuItem, which drops null targets before delegating here.
     */
    private val postModeratePopMenuDelegator = object : ModeratorMenuListener<PostTimelineBase> {
        override fun onClickModeratorPopMenuItem(item: ModMenuAction, target: PostTimelineBase) {
            when (item) {
                ModMenuAction.DELETE -> {
                    this@PostDetailFragment.moderatorDeletePost()
                }
                ModMenuAction.STICKY -> {
                    this@PostDetailFragment.stickyPost(true, target.postId)
                }
                ModMenuAction.CANCEL_STICKY -> {
                    this@PostDetailFragment.stickyPost(false, target.postId)
                }
                ModMenuAction.REMOVE -> {
                    // A post that is already REMOVED does not open the removal-reason sheet again.
                    // ModRemovePostsEvent sets this status locally.
                    if (target.modStatus == ModProcessStatus.REMOVED) return
                    // The reason sheet takes a list of post ids, so the single id is wrapped in
                    // one.
                    val postIds = arrayListOf<String>()
                    postIds.add(target.postId)
                    PostRemoveReasonBottomFragment.newInstance(target.torratix.id, postIds)
                        .show(childFragmentManager, "")
                }
                ModMenuAction.APPROVE -> {
                    // Approval sends no removal reason, because updateModPostStatus attaches a
                    // reason only when the status is REMOVED.
                    this@PostDetailFragment.updateModPostStatus(listOf(target.postId), ModProcessStatusUpdate.APPROVED, null)
                }
                ModMenuAction.CONTENT_TAG -> {
                    // The tag picker is seeded with a copy of the post's current tags and the
                    // post's id as a one-item list.
                    val tags = arrayListOf<TimelineTorratixTag>()
                    tags.addAll(target.torratixTags)
                    val postIds = arrayListOf<String>()
                    postIds.add(target.postId)
                    ContentTagPickerBottomFragment.newInstance(target.torratix.id, target.torratix.isModerator, tags, postIds)
                        .show(childFragmentManager, "")
                }
                else -> {}
            }
        }
    }
    /**
     * Only DELETE is acted on for comments. Every other moderator action on a comment falls into
     * the empty branch.
     */
    private val commentModeratePopMenuDelegator = object : ModeratorMenuListener<CommentCollection> {
        override fun onClickModeratorPopMenuItem(item: ModMenuAction, target: CommentCollection) {
            when (item) {
                ModMenuAction.DELETE -> {
                    this@PostDetailFragment.moderatorDeleteComment(target.id)
                }
                else -> {}
            }
        }
    }
    /**
     * The setter keeps adapter.sortType equal to this field. fetchComments assigns it only after a
     * successful response, so a failed sort change leaves the old order in place.
     */
    private var sortType: SortOrder = SortOrder.BEST
        set(value) {
            field = value
            adapter.sortType = value
        }

    /**
     * Built on first read, when the Compose header first draws. requireContext throws if that read
     * happens while detached.
     */
    private val markwon: Markwon by lazy {
        val context = requireContext()
        Markwon.builder(context)
            .applyRichTextDefaults(context)
            .usePlugin(object : AbstractMarkwonPlugin() {})
            .build()
    }
    /**
     * Supplies postId, autoOpenKeyboard, traceId, traceInfo and scene, all of which are read
     * throughout this class.
     */
    private val args: PostDetailFragmentArgs by navArgs()

    /**
     * These overrides give the base class its views. The nullable ones return null once the view
     * is destroyed, but navigationBar goes through binding and throws if it is read without a
     * view.
     */
    override val commentInputView: CommentInputView?
        get() = _binding?.commentInputView
    override val commentRecyclerView: RecyclerView?
        get() = _binding?.commentRecyclerView
    override val contentDeletedContainerView: FrameLayout?
        get() = _binding?.contentDeletedContainerView
    override val emptyView: View?
        get() = _binding?.emptyView
    override val listLoadingView: View?
        get() = _binding?.listLoadingView
    override val navigationBar: DomoNavigationBar
        get() = binding.actionBar
    override val refreshLayout: ViewGroup?
        get() = _binding?.refreshLayout
    override val rootScrollView: NestedScrollView?
        get() = _binding?.rootScrollView
    override val rootView: View?
        get() = _binding?.root
    /**
     * The guard used by every asynchronous callback below to tell whether views still exist.
     */
    override val isBindingReady: Boolean
        get() = _binding != null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs alertExitIfNeeded before leaving, the same sequence as the toolbar's navigation
        // click. It is registered in onCreate so it is added once per instance, not once per view.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // When alertExitIfNeeded returns true, the press is consumed and no navigation
                // happens.
                if (alertExitIfNeeded()) return
                // navigateUp returns false when there is nothing to go up to; the hosting activity
                // is then finished.
                if (!findNavController().navigateUp()) {
                    activity?.finish()
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
        this.backPressedCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = PostDetailFragmentBinding.inflate(inflater, container, false)
        // Ties disposal of the Compose content to the view tree's lifecycle, so the composition
        // ends with the fragment's view rather than on window detach.
        binding.detailView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers use the fragment as lifecycle owner, so they last until the fragment is
        // destroyed. Registering them again when a restored view is recreated would deliver every
        // event twice.
        if (!isRestored) {
            // Handles a reply posted elsewhere. Replies to other posts, or to parents not loaded
            // here, are ignored. For example, a parent with childrenCount 3 on a post with 10
            // comments becomes 4 and 11, and the new count is rebroadcast.
            LiveEventBus.get(CommentEvent::class.java).observe(this, Observer { event ->
                if (this.post?.postId != event.comment.postId) {
                    return@Observer
                }
                val index = this.adapter.commentCollections.indexOfFirst { item -> item.id == event.comment.replyCommentId }
                if (index < 0) {
                    return@Observer
                }
                val collection = this.adapter.commentCollections.getOrNull(index) ?: return@Observer
                // children is replaced with a new list holding the reply at the front instead of
                // being mutated in place.
                collection.children = collection.children.toMutableList().apply {
                    add(0, Comment(event.comment))
                }
                collection.childrenCount += 1
                this.adapter.notifyItemChanged(index)
                this.post?.let { detail ->
                    detail.comments += 1
                    LiveEventBus.get(PostTimelineEvent::class.java).post(PostTimelineEvent(detail))
                }
                this.refreshDetailView(this.post)
            })
            // Handles a deleted comment. A top-level match takes its loaded replies with it, so
            // the post count drops by childrenCount + 1. For example, a parent with 2 replies on a
            // post with 10 comments leaves 7.
            LiveEventBus.get(CommentIdEvent::class.java).observe(this, Observer { event ->
                val commentCollections = this.adapter.commentCollections.toMutableList()
                var indexParent = commentCollections.indexOfFirst { item -> item.id == event.commentId }
                if (indexParent >= 0) {
                    val comment = commentCollections.removeAt(indexParent)
                    // The adapter and the comments list are given the same new list, then the page
                    // state is recomputed from the adapter's data.
                    this.adapter.setData(commentCollections)
                    this.comments = commentCollections
                    this.adapter.notifyItemRemoved(indexParent)
                    if (this.adapter.commentCollections.isEmpty()) {
                        pageStateMachine.pageState = PageState.EMPTY
                    } else {
                        pageStateMachine.pageState = PageState.NORMAL
                    }
                    this.post?.let { detail ->
                        detail.comments -= (comment.childrenCount + 1)
                        LiveEventBus.get(PostTimelineEvent::class.java).post(PostTimelineEvent(detail))
                    }
                    this.refreshDetailView(this.post)
                    return@Observer
                }
                // If there is no top-level match, the replies of each collection are searched in
                // order, and the first hit supplies both the parent index and the child index. If
                // nothing matches, the comment is not loaded here and the event is ignored.
                var indexChildren = -1
                for (commentCollection in commentCollections) {
                    indexChildren = commentCollection.children.indexOfFirst { item -> item.id == event.commentId }
                    if (indexChildren >= 0) {
                        indexParent = commentCollections.indexOf(commentCollection)
                        break
                    }
                }
                if (indexChildren < 0) {
                    return@Observer
                }
                val commentCollection = commentCollections[indexParent]
                val children = commentCollection.children.toMutableList()
                children.removeAt(indexChildren)
                commentCollection.children = children
                this.post?.let { detail ->
                    detail.comments -= 1
                    LiveEventBus.get(PostTimelineEvent::class.java).post(PostTimelineEvent(detail))
                }
                commentCollection.childrenCount -= 1
                this.adapter.notifyItemChanged(indexParent)
                this.refreshDetailView(this.post)
            })
            // Copies the vote state of the refreshed comment into the matching collection object.
            // removeAt runs on the copied list only to get that object back; the adapter's own
            // list still holds it, and the row is then redrawn.
            LiveEventBus.get(CommentRefreshEvent::class.java).observe(this, Observer { event ->
                val commentCollections = this.adapter.commentCollections.toMutableList()
                val index = commentCollections.indexOfFirst { item -> item.id == event.comment.id }
                if (index < 0) {
                    return@Observer
                }
                commentCollections.removeAt(index).setVotable(event.comment)
                this.adapter.notifyItemChanged(index)
            })
            // Sticking a comment moves its collection to the top through the adapter. Unsticking
            // only clears the flag and redraws the row where it is, converting the data index to
            // an adapter position first.
            LiveEventBus.get(CommentStickyEvent::class.java).observe(this, Observer { event ->
                val collection = this.adapter.commentCollections.firstOrNull { item -> item.id == event.commentId } ?: return@Observer
                if (event.isSticky) {
                    this.adapter.moveCommentToTop(collection)
                } else if (collection.isSticky) {
                    collection.isSticky = false
                    val index = this.adapter.commentCollections.indexOf(collection)
                    if (index < 0) {
                        return@Observer
                    }
                    this.adapter.notifyItemChanged(this.adapter.positionFromDataIndex(index), Unit)
                }
            })
            // The event's payload is not read. The post's modStatus is set to REMOVED without a
            // redraw, which also stops the REMOVE menu branch from reopening the reason sheet.
            LiveEventBus.get(ModRemovePostsEvent::class.java).observe(this, Observer {
                this.post?.modStatus = ModProcessStatus.REMOVED
            })
        }
        // Pull-to-refresh reloads both the post and the first comment page. Load-more fetches the
        // next page using the current list size as offset.
        binding.refreshLayout.setOnRefreshListener {
            fetchPostDetail()
            fetchComments(true)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            fetchComments(false)
        }
        this.aiPostGenerateInfoHelper = AiGenerateLoader(this)
        // The saved sort order is restored here and written back in onPause.
        sortType = TimelineSortState.getSortType()
        sortTypeMenu = SortPickerPopup(view.context, this)
        commentPopMenu = PopMenuWindow(view.context)
        commentModeratePopMenu = ModeratorMenuPresenter(view.context, MenuType.COMMENT, commentModeratePopMenuDelegator)
        this.initCommentPopMenu(commentPopMenu)
        // A reply needs text or an attached image; if both are empty, the user gets an error toast
        // and nothing is published.
        binding.commentInputView.getReplyButton().setOnSingleClickListener {
            if (binding.commentInputView.getCommentEditText().text.isEmpty() && binding.commentInputView.commentImage == null) {
                showToast(R.string.comment_content_can_not_empty, ToastStyle.ERROR)
                return@setOnSingleClickListener
            }
            this.publishComment()
        }
        this.binding.commentRecyclerView.adapter = this.adapter
        if (args.autoOpenKeyboard) {
            // Focusing is posted to the input view's queue so it runs after that view is attached
            // and laid out.
            this.binding.commentInputView.post {
                commentPublishHelper.focusInput()
            }
        }
        this.binding.actionBar.toolbar.inflateMenu(R.menu.menu_detail_page)
        // Toolbar navigation is wired only when a NavController can be found. The fallback returns
        // false, and the custom click listener runs alertExitIfNeeded before navigating up, the
        // same as the back callback.
        val navController = findNavControllerOrNull()
        if (navController != null) {
            val configuration = AppBarConfiguration(navController.graph, fallbackOnNavigateUpListener = { false })
            binding.actionBar.toolbar.setupWithNavController(
                navController,
                configuration,
            )
            binding.actionBar.toolbar.setNavigationIcon(R.drawable.back)
            binding.actionBar.toolbar.setNavigationOnClickListener {
                if (alertExitIfNeeded()) return@setNavigationOnClickListener
                if (!findNavController().navigateUp()) {
                    activity?.finish()
                }
            }
        }
        // The more item opens the share sheet with owner items when the current user wrote the
        // post. It returns false while there is no user or the post has not loaded. Any other item
        // id is reported as handled without doing anything.
        this.binding.actionBar.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_more) {
                val user = UserCenter.getInstance().getCurrentUser() ?: return@setOnMenuItemClickListener false
                val currentUserId = user.uid

                val post = this.post ?: return@setOnMenuItemClickListener false
                val menuItems = if (currentUserId == post.user.uid) {
                    ShareMenuAction.ownerItems
                } else {
                    ShareMenuAction.viewerItems
                }
                DomoBottomSheetDialogUtils.showShareDialog(view.context, this, menuItems)
            }
            return@setOnMenuItemClickListener true
        }
        binding.jumpToCommentsSectionButton.setOnSingleClickListener {
            // Scrolls so the top of the comment list sits 8dp below the top of the scroll view.
            binding.rootScrollView.scrollTo(0, binding.commentRecyclerView.y.toInt() - ScreenUtils.dpToPx(8))
        }
        val jumpLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { refreshJumpButtonVisibility() }
        val jumpScrollListener = ViewTreeObserver.OnScrollChangedListener { refreshJumpButtonVisibility() }
        // The layout and scroll listeners exist only while the scroll view is attached and are
        // removed on detach, so the observer of a destroyed view does not keep them.
        binding.rootScrollView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.viewTreeObserver.addOnGlobalLayoutListener(jumpLayoutListener)
                v.viewTreeObserver.addOnScrollChangedListener(jumpScrollListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                v.viewTreeObserver.removeOnGlobalLayoutListener(jumpLayoutListener)
                v.viewTreeObserver.removeOnScrollChangedListener(jumpScrollListener)
            }
        })
        // Covers a restored view, where post is already set and its setter will not run again.
        recordCommunityIfNeeded()
        // A fresh instance loads from the network. A restored view redraws the post it kept, and
        // the adapter keeps its comments.
        if (!isRestored) {
            fetchPostDetail()
            fetchComments(true)
        } else {
            refreshDetail(this.post)
        }
        // Syncs the state views with whatever state was already set, such as a restored list or
        // the LOADING state set by fetchComments.
        pageStateMachine.updatePageStateViews()
    }

    /**
     * Uses the same rule as the toolbar's more item: the post's author gets owner items, everyone
     * else gets viewer items. It does nothing until both the user and the post are available.
     */
    override fun onClickShareButton(postId: String) {
        val context = context ?: return
        val user = UserCenter.getInstance().getCurrentUser() ?: return
        val post = this.post ?: return

        val menuItems = if (user.uid == post.user.uid) {
            ShareMenuAction.ownerItems
        } else {
            ShareMenuAction.viewerItems
        }
        DomoBottomSheetDialogUtils.showShareDialog(context, this, menuItems)
    }

    /**
     * Runs the non-platform share-sheet actions against the loaded post. Without a context or a
     * post, nothing happens.
     */
    override fun onClickOtherOptionItem(type: ShareMenuAction) {
        val context = context ?: return
        val post = post ?: return
        when (type) {
            ShareMenuAction.COPY_LINK -> {
                ScreenUtils.shareEntry(context, post.postShareEntry())
            }
            ShareMenuAction.REPORT -> {
                ReportPickerFragment.newInstance(ReportTargetType.POST, post.postId, post.torratix.id)
                    .show(childFragmentManager, "")
            }
            ShareMenuAction.DELETE -> {
                // Deletion starts only after the user confirms the dialog.
                DialogFactory.showDeleteTipsDialog(context) {
                    this.deletePost()
                }
            }
            ShareMenuAction.CONTENT_TAG -> {
                val tags = arrayListOf<TimelineTorratixTag>()
                tags.addAll(post.torratixTags)
                val postIds = arrayListOf<String>()
                postIds.add(post.postId)
                ContentTagPickerBottomFragment.newInstance(post.torratix.id, post.torratix.isModerator, tags, postIds)
                    .show(childFragmentManager, "")
            }
            ShareMenuAction.CREATE_IMAGE -> {
                // Opens the image-share screen with a fade transition, then reports one SHARE
                // event for this post.
                startActivity(DomoShareImageActivity.newIntent(context, ShareTargetKind.POST, post.postShareImage()))
                activity?.overridePendingTransition(R.anim.domo_fade_in, R.anim.domo_fade_out)
                var traceInfo: AIRecTrace? = null
                // A trace is sent only when both traceId and traceInfo are non-empty; otherwise
                // the report carries null. onClickSharePlatformItem, onPause and publishComment
                // use the same rule.
                if (
                    !args.traceId.isNullOrEmpty()
                    &&
                    !args.traceInfo.isNullOrEmpty()
                ) {
                    traceInfo = AIRecTrace(args.traceId ?: "", args.traceInfo ?: "")
                }
                DimoCommunity.getAnalyticsProvider()?.reportRecommendation(traceInfo, post.postId, post.postType, null,
                    RecEventType.SHARE, "1", RecEventBizID.CONTENT_DETAIL, args.scene
                )
            }
            ShareMenuAction.BLACK_LIST -> {
                domoBlackOutHelper.show(post)
            }
            ShareMenuAction.VISIBLE_RANGE -> {
                openVisibleRangePickerDialog(post)
            }
            else -> {}
        }
    }

    /**
     * Hands the post's share entry to the chosen platform. The lambda shows the platform's
     * not-installed message. The SHARE report runs right after the launch call, whatever its
     * outcome.
     */
    override fun onClickSharePlatformItem(platform: ShareTarget) {
        val context = context ?: return
        val activity = activity as? AppCompatActivity ?: return
        val post = post ?: return

        var traceInfo: AIRecTrace? = null
        if (
            !args.traceId.isNullOrEmpty()
            &&
            !args.traceInfo.isNullOrEmpty()
        ) {
            traceInfo = AIRecTrace(args.traceId ?: "", args.traceInfo ?: "")
        }
        ShareLauncher.shareEntry(
            activity,
            post.postShareEntry(),
            platform,
        ) { ToastBuilder(context).setStyle(ToastStyle.ERROR).setText(platform.getNotInstalledMessage(context)).show() }
        // 上报分享
        DimoCommunity.getAnalyticsProvider()?.reportRecommendation(traceInfo, post.postId, post.postType, null,
            RecEventType.SHARE, "1", RecEventBizID.CONTENT_DETAIL, args.scene
        )
    }

    override fun onClickSortTypeButton(sortType: SortOrder, view: View) {
        // Opens the sort popup anchored at the tapped view, with the current order selected.
        sortTypeMenu.show(view, sortType)
    }

    override fun onClickSortPickerPopMenuItem(sortType: SortOrder) {
        // Reloads from offset 0 and forces the LOADING state, even when comments are already
        // shown.
        fetchComments(true, sortType, true)
    }

    /**
     * These PostTimelineListener callbacks have no effect on the detail page.
     */
    override fun onClickMoreButton(postId: String) {
    }

    override fun onClickJoinedActionButton(postId: String, torratixId: String, isJoined: Boolean) {
    }

    override fun onPostExposure(postId: String, postType: PostType, traceInfo: AIRecTrace?) {
    }

    override fun onClickPostTimeline(
        postId: String,
        postType: PostType,
        traceInfo: AIRecTrace?
    ) {
    }

    override fun onClickVisibilityButton(postId: String) {
        // Opens the visibility picker for the loaded post. The postId argument is not used.
        val post = this.post ?: return
        openVisibleRangePickerDialog(post)
    }

    override fun onClickAIParams(postId: String, index: Int, torratixId: String) {
        PostAIParamsBottomFragmentDialog.newInstance(postId, index, torratixId).show(childFragmentManager, "")
    }

    override fun onClickChildrenCommentItem(commentCollectionId: String) {
        // Opens the full thread of the tapped comment collection.
        findNavController().navigateToCommentListFragment(commentCollectionId)
    }

    override fun onClickChildrenCommentMoreButton(view: View, commentCollectionId: String) {
        // The target is looked up first, then the menu is rebuilt, because its items depend on
        // that comment's sticky flag and on who wrote it. Tapping again while the menu is open
        // closes it.
        popMenuTargetComment = this.adapter.commentCollections.firstOrNull {
            it.id == commentCollectionId
        }
        updateCommentPopMenu(commentPopMenu)
        if (commentPopMenu.isShowing()) {
            commentPopMenu.dismiss()
        } else {
            commentPopMenu.showAtGravity(view, ScreenUtils.dpToPx(0), MenuVerticalPosition.TOP)
        }
    }

    override fun onClickChildrenViewImageLink(thumbnailUri: Uri, uri: Uri, view: View?) {
        val context = context ?: return
        ScreenUtils.showSingleImagePreview(context, thumbnailUri, uri, view)
    }

    override fun onClickComment(postId: String) {
        commentPublishHelper.focusInput()
    }

    override fun onClickCommentImageView(thumbnailUri: Uri, uri: Uri, sender: View) {
        val context = context ?: return
        ScreenUtils.showSingleImagePreview(context, thumbnailUri, uri, sender)
    }

    override fun onClickChildrenComment(commentCollectionId: String?) {
    }

    override fun onClickCommentChildrenView(commentCollectionId: String) {
        findNavController().navigateToCommentListFragment(commentCollectionId)
    }

    /**
     * Applies the vote locally and redraws before calling the server, so the change shows at once.
     * A network failure or non-zero code restores the previous direction (NONE if there was none)
     * and redraws. Success rebroadcasts the post. refreshParentView lets the calling view redraw
     * with the same post.
     */
    override fun onClickVote(
        direction: VoteDirection,
        postId: String,
        source: PostTimelineViewType,
        refreshParentView: ((PostTimelineBase) -> Unit)?
    ) {
        val user = UserCenter.getInstance().getCurrentUser() ?: return
        val token = user.token ?: return
        val vote = PostVote(postId, direction.raw)

        val oldVoteDirection = post?.voteDirection
        post?.applyVote(direction)
        refreshDetailView(this.post)
        post?.let {
            refreshParentView?.invoke(it)
        }

        // A new service is created for each call using the current user's token; without a
        // logged-in user or token, the vote is not applied at all.
        DomoServiceFactory.createDomoService(token).votePost(vote).enqueue(object : Callback<DomoCodeResult> {
            override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
                if (!isBindingReady) return
                post?.applyVote(oldVoteDirection ?: VoteDirection.NONE)
                post?.let {
                    refreshParentView?.invoke(it)
                }
                refreshDetailView(this@PostDetailFragment.post)
                showToast(R.string.common_error_network, ToastStyle.ERROR)
            }

            override fun onResponse(
                call: Call<DomoCodeResult>,
                response: Response<DomoCodeResult>
            ) {
                val result = response.body()
                if (result?.code != 0) {
                    // check whether the fragment destroyed
                    if (!isBindingReady) return
                    post?.applyVote(oldVoteDirection ?: VoteDirection.NONE)
                    post?.let {
                        refreshParentView?.invoke(it)
                    }
                    refreshDetailView(this@PostDetailFragment.post)
                    showToast(R.string.common_error_network, ToastStyle.ERROR)
                } else {
                    this@PostDetailFragment.post?.let {
                        LiveEventBus.get(PostTimelineEvent::class.java).post(PostTimelineEvent(it))
                    }
                }
            }
        })
    }

    /**
     * Uses the same optimistic pattern for a top-level comment: apply, redraw every row, and on
     * failure or a non-zero code restore the old direction. A success response returns before the
     * binding check and changes nothing further.
     */
    override fun onClickChildrenVote(direction: VoteDirection, commentId: String) {
        val user = UserCenter.getInstance().getCurrentUser() ?: return
        val token = user.token ?: return
        val commentCollection = adapter.commentCollections.firstOrNull {
            it.id == commentId
        } ?: return
        val oldVoteDirection = commentCollection.voteDirection
        commentCollection.applyVote(direction)
        adapter.notifyDataSetChanged()

        DomoServiceFactory.createDomoService(token).voteComment(CommentVote(commentId, direction.raw))
            .enqueue(object : Callback<DomoCodeResult> {
                override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
                    if (!isBindingReady) return
                    commentCollection.applyVote(oldVoteDirection)
                    adapter.notifyDataSetChanged()
                    showToast(R.string.common_error_network, ToastStyle.ERROR)
                }

                override fun onResponse(
                    call: Call<DomoCodeResult>,
                    response: Response<DomoCodeResult>
                ) {
                    if (response.body()?.code == 0) return
                    if (!isBindingReady) return
                    commentCollection.applyVote(oldVoteDirection)
                    adapter.notifyDataSetChanged()
                    showToast(R.string.common_error_network, ToastStyle.ERROR)
                }
            })
    }

    override fun onClickModerateButton(view: View, commentId: String) {
        // Votes and moderation apply only to loaded top-level collections; unknown ids are
        // ignored.
        val comment = adapter.commentCollections.firstOrNull { it.id == commentId } ?: return
        commentModeratePopMenu.show(view, comment)
    }

    override fun onClickModeratorPopMenuItem(item: ModMenuAction, target: PostTimelineBase?) {
        // The interface allows a null target, which is ignored.
        if (target == null) return
        postModeratePopMenuDelegator.onClickModeratorPopMenuItem(item, target)
    }

    private fun initCommentPopMenu(popMenu: PopMenuWindow) {
        // Dispatches on the menu id string. The popup is dismissed after every click, including
        // ids that match no branch.
        popMenu.setOnItemClickListener {
            when (it.menuID) {
                "menu_id_cancel_sticky" -> {
                    this.stickyComment(false)
                }
                "menu_id_copy" -> {
                    this.popMenuTargetComment?.content?.let { content ->
                        val context = this.context ?: return@let
                        ScreenUtils.copyToClipboard(context, content)
                    }
                }
                "menu_id_black_out" -> {
                    this.popMenuTargetComment?.user?.let { user ->
                        domoBlackOutHelper.submitBlackList(
                            BlackListIn(listOf(BlackListUserTarget(userId = user.uid))),
                            user.username.addUserPrefix(),
                            { adapter.notifyDataSetChanged() },
                            { showToast(R.string.common_error_network, ToastStyle.ERROR) }
                        )
                    }
                }
                "menu_id_delete" -> {
                    context?.let { context ->
                        DialogFactory.showDeleteTipsDialog(context) {
                            this.deleteComment()
                        }
                    }
                }
                "menu_id_report" -> {
                    this.popMenuTargetComment?.let { collection ->
                        ReportPickerFragment.newInstance(ReportTargetType.COMMENT, collection.id, collection.torratixId)
                            .show(childFragmentManager, null)
                    }
                }
                "menu_id_sticky" -> {
                    this.stickyComment(true)
                }
            }
            popMenu.dismiss()
        }
    }

    private fun updateCommentPopMenu(popMenu: PopMenuWindow) {
        popMenu.setData(commentSectionMenus(this.popMenuTargetComment?.isSticky ?: false))
    }

    /**
     * Builds the comment menu from the viewer's roles. POSTER is added when the user wrote the
     * post, and MINE when they wrote the comment, so both can apply: a user who wrote both gets
     * [POSTER, MINE]. OTHER is added only when neither applies. Without a context or user, the
     * menu is empty.
     */
    private fun commentSectionMenus(isSticky: Boolean): List<List<MenuData>> {
        val context = this.context ?: return emptyList()
        val user = UserCenter.getInstance().getCurrentUser() ?: return emptyList()
        val userId = user.uid
        val userType = arrayListOf<MoreMenuBuilder.UserType>()
        if (userId == post?.user?.uid) {
            userType.add(MoreMenuBuilder.UserType.POSTER)
        }
        val targetCommentUserId = this.popMenuTargetComment?.user?.uid
        if (userId == targetCommentUserId) {
            userType.add(MoreMenuBuilder.UserType.MINE)
        }

        if (userType.isEmpty()) {
            userType.add(MoreMenuBuilder.UserType.OTHER)
        }
        return MoreMenuBuilder(context)
            .setTarget(MoreMenuBuilder.MenuTarget.COMMENT)
            .setSticky(isSticky)
            .setUserTypes(userType)
            .buildMenuGroups()
    }

    /**
     * Resumes AI polling only for posts in an AI torratix. On the first start post is still null,
     * and fetchPostDetail starts polling itself.
     */
    override fun onStart() {
        super.onStart()
        if (post != null) {
            if (DimoCommunity.getConfig().getDalveDexIds().contains(post?.torratix?.id)) {
                aiPostGenerateInfoHelper?.refresh()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Starts timing the stay on screen that onPause reports.
        this.resumeTime = Date()
    }

    /**
     * Saves the sort order and reports the stay in whole seconds, truncated. For example, 3500 ms
     * gives 3500 / 1000 = 3 and is reported as "3", while 1999 ms gives 1 and is not reported
     * because the minimum is 2.
     */
    override fun onPause() {
        super.onPause()
        TimelineSortState.setSortType(sortType)
        val now = Date()
        val resumeTime = this.resumeTime
        val post = this.post
        if (resumeTime != null && post != null) {
            val stayTime = (now.time - resumeTime.time) / 1000
            if (stayTime >= 2L) {
                var traceInfo: AIRecTrace? = null
                if (
                    !args.traceId.isNullOrEmpty()
                    &&
                    !args.traceInfo.isNullOrEmpty()
                ) {
                    traceInfo = AIRecTrace(args.traceId ?: "", args.traceInfo ?: "")
                }
                DimoCommunity.getAnalyticsProvider()?.reportRecommendation(traceInfo, post.postId, post.postType, null,
                    RecEventType.STAY, stayTime.toString(), RecEventBizID.CONTENT_DETAIL, args.scene
                )
            }
        }
        // Cleared so that a pause without a new resume reports nothing.
        this.resumeTime = null
    }

    override fun onDestroyView() {
        // The binding is read before it is cleared below. Polling stops here so no AI callback
        // arrives while there is no view.
        detailViewHeight = binding.detailView.height
        aiPostGenerateInfoHelper?.cancelPoll()
        super.onDestroyView()
        isRefresh = false
        this._binding = null
    }

    /**
     * Loads the post. The spinner shows only when no post is loaded yet, so a pull-to-refresh
     * keeps the old content visible.
     */
    private fun fetchPostDetail() {
        val user = UserCenter.getInstance().getCurrentUser() ?: return
        val token = user.token ?: return
        val postId = args.postId

        if (this.post == null) {
            _binding?.detailLoadingView?.visibility = View.VISIBLE
        }

        DomoServiceFactory.createDomoService(token).fetchPostDetail(postId).enqueue(object : Callback<DomoResult<PostDetail>> {
            override fun onFailure(call: Call<DomoResult<PostDetail>>, t: Throwable) {
                if (!isBindingReady) return
                binding.refreshLayout.finishRefresh()
                binding.detailLoadingView.visibility = View.GONE
                showToast(R.string.common_error_network, ToastStyle.ERROR)
            }

            override fun onResponse(
                call: Call<DomoResult<PostDetail>>,
                response: Response<DomoResult<PostDetail>>
            ) {
                if (!isBindingReady) return
                binding.refreshLayout.finishRefresh()
                binding.detailLoadingView.visibility = View.GONE
                // A 404 shows the deleted-content state, and the method then continues; post is
                // assigned only when a body with code 0 arrives.
                if (response.code() == 404) {
                    contentDeleted()
                }
                val result = response.body() ?: return
                if (result.code != 0) return
                val old = this@PostDetailFragment.post
                this@PostDetailFragment.post = result.data
                // AI polling starts only on the first load (old == null), and only for posts whose
                // torratix id is in the configured list. postIds is set before refresh so the
                // loader polls this post. Later starts go through onStart.
                if (old == null && DimoCommunity.getConfig().getDalveDexIds().contains(result.data.torratix.id)) {
                    aiPostGenerateInfoHelper?.postIds = post?.postId?.let { listOf(it) } ?: emptyList()
                    aiPostGenerateInfoHelper?.refresh()
                }

                post?.comments = result.data.comments
                post?.let {
                    LiveEventBus.get(PostTimelineEvent::class.java).post(PostTimelineEvent(it))
                }
                // The adapter's moderator flag follows whether the user moderates this post's
                // torratix.
                adapter.isModerator = result.data.torratix.isModerator
            }
        })
    }

    /**
     * Pages are 20 items. A reload uses offset 0; otherwise the offset is the adapter's size, so
     * with 40 loaded the next request starts at 40. LOADING is set only when the list is empty or
     * showLoading asks for it.
     */
    private fun fetchComments(isReload: Boolean, sort: SortOrder = sortType, showLoading: Boolean = false) {
        val postId = args.postId
        val user = UserCenter.getInstance().getCurrentUser() ?: return
        val token = user.token ?: return
        if (adapter.commentCollections.isEmpty() || showLoading) {
            pageStateMachine.pageState = PageState.LOADING
        }
        val offset = if (isReload) { 0 } else {
            adapter.commentCollections.size
        }

        DomoServiceFactory.createDomoService(token).fetchComments(
            postId, offset, 20, sort.name
        ).enqueue(
            object : Callback<DomoResult<List<CommentCollection>>> {
                override fun onFailure(call: Call<DomoResult<List<CommentCollection>>>, t: Throwable) {
                    // The ERROR state is set before the binding check, so it is set even when the
                    // view is gone.
                    pageStateMachine.pageState = PageState.ERROR
                    if (!isBindingReady) return
                    Log.e(TAG, "fetch comments fail: $t")
                    binding.refreshLayout.finishLoadMore()
                    showToast(R.string.common_error_network, ToastStyle.ERROR)
                }

                override fun onResponse(
                    call: Call<DomoResult<List<CommentCollection>>>,
                    response: Response<DomoResult<List<CommentCollection>>>
                ) {
                    val result = response.body()
                    if (result == null) {
                        pageStateMachine.pageState = PageState.ERROR
                        if (!isBindingReady) return
                        Log.e(TAG, "fetch comments fail, response: $response")
                        binding.refreshLayout.finishLoadMore()
                        showToast(R.string.common_error_network, ToastStyle.ERROR)
                        return
                    }
                    if (!isBindingReady) return
                    // The requested order becomes current only now, once the page has arrived.
                    sortType = sort
                    if (isReload) {
                        adapter.setData(result.data)
                        // A reload replaces the data and re-enables load-more, which an earlier
                        // empty page may have switched off.
                        binding.refreshLayout.resetNoMoreData()
                        comments = result.data.toMutableList()
                    } else {
                        adapter.appendData(result.data)
                        // Appended pages are merged into comments and deduplicated by id, keeping
                        // the first copy of each.
                        comments = (comments?.toMutableList() ?: mutableListOf()).apply {
                            addAll(result.data)
                        }.distinctBy {
                            it.id
                        }
                    }
                    if (comments?.isEmpty() == true) {
                        pageStateMachine.pageState = PageState.EMPTY
                    } else {
                        pageStateMachine.pageState = PageState.NORMAL
                    }

                    // An empty page after some comments are loaded marks the end of the list. An
                    // empty first page shows the EMPTY state and ends normally.
                    if (result.data.isEmpty() && !comments.isNullOrEmpty()) {
                        binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        binding.refreshLayout.finishLoadMore()
                    }
                }
            }
        )
    }

    /**
     * Publishes a comment or reply to the loaded post. The COMMENT report is sent before
     * publishing, so it counts attempts, and the failure callback does nothing.
     */
    private fun publishComment() {
        val postId = post?.postId ?: return
        val postType = post?.postType ?: return
        var traceInfo: AIRecTrace? = null
        if (
            !args.traceId.isNullOrEmpty()
            &&
            !args.traceInfo.isNullOrEmpty()
        ) {
            traceInfo = AIRecTrace(args.traceId ?: "", args.traceInfo ?: "")
        }
        DimoCommunity.getAnalyticsProvider()?.reportRecommendation(traceInfo, postId, postType, null,
            RecEventType.COMMENT, "1", RecEventBizID.CONTENT_DETAIL, args.scene
        )
        commentPublishHelper.publish(postId, commentPublishHelper.getReplyTargetId(), { comment: Comment ->
            post?.let { detail ->
                detail.comments += 1
                refreshDetailView(detail)
                post?.let {
                    LiveEventBus.get(PostTimelineEvent::class.java).post(PostTimelineEvent(it))
                }
            }
            val collection = comment.toCommentCollection()
            adapter.insertToTopCommentCollection(collection)
            comments = (comments?.toMutableList() ?: mutableListOf()).apply {
                add(0, collection)
            }.distinctBy {
                it.id
            }
            if (comments?.isEmpty() == true) {
                pageStateMachine.pageState = PageState.EMPTY
            } else {
                pageStateMachine.pageState = PageState.NORMAL
            }
            // canScrollVertically(-1) is false only when the list is already at its top; in that
            // case it scrolls to show the new first item.
            if (!binding.commentRecyclerView.canScrollVertically(-1)) {
                binding.commentRecyclerView.scrollToPosition(0)
            }
            DimoCommunity.getAnalyticsProvider()?.reportEvent(AnalyticsEvent.SEND_COMMENT_SUCCESS.eventName, null)
        }, {})
    }

    /**
     * Replaces the whole Compose content with the given post. Nothing happens without a view.
     */
    private fun refreshDetailView(detail: PostDetail?) {
        _binding?.detailView?.setContent {
            PostDetailView(detail, markwon, this)
        }
    }

    /**
     * Also draws the torratix icon and prefixed name in the toolbar. A null detail still redraws
     * the header, but the toolbar is left unchanged.
     */
    private fun refreshDetail(detail: PostDetail?) {
        val context = this.context ?: return
        refreshDetailView(detail)

        detail ?: return
        Glide.with(context)
            .loadIcon(detail.torratix.icon)
            .into(binding.actionBar.iconView)
        binding.actionBar.setText(detail.torratix.name.addTorratixPrefix())
    }

    private fun refreshJumpButtonVisibility() {
        if (_binding == null) return
        // Visible while the top of the comment list is below the visible area. For example, with y
        // = 1500 and height = 1200, scrollY 200 gives 1300 > 1200 (visible), and scrollY 400 gives
        // 1100 (invisible). INVISIBLE keeps the button's layout space.
        binding.jumpToCommentsSectionButton.visibility = if (binding.commentRecyclerView.y - binding.rootScrollView.scrollY > binding.rootScrollView.height) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    /**
     * Opens the picker with the post's current visibility. Errors from the update are ignored.
     */
    private fun openVisibleRangePickerDialog(detail: PostDetail) {
        val context = context ?: return
        // The local post object changes and is redrawn once the server has taken the change.
        DomoBottomSheetDialogUtils.showVisibleRangePickerDialog(context, detail.visibility) { visibility ->
            PostVisibilityUpdater.updateVisibility(context, PostUpdateVisibility(detail.postId, visibility), {
                detail.visibility = visibility
                refreshDetailView(detail)
            }, {})
        }
    }

    /**
     * Sets the moderation status of the given posts. A removal reason is sent only for REMOVED
     * with a non-null type. On success, the local post's status is mapped and rebroadcast without
     * a redraw. There is no binding check, because no view is touched.
     */
    private fun updateModPostStatus(postIds: List<String>, status: ModProcessStatusUpdate, removedType: ModRemoveReasonType?) {
        val input = ModPostStatusIn(
            postIds,
            status,
            if (status == ModProcessStatusUpdate.REMOVED && removedType != null) {
                removedType.raw
            } else {
                null
            },
            null,
            null
        )
        val user = UserCenter.getInstance().getCurrentUser() ?: return
        val token = user.token ?: return
        DomoServiceFactory.createDomoService(token).updateModPostStatus(input)
            .enqueue(object : Callback<DomoCodeResult> {
                override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
                    showToast(R.string.common_error_network, ToastStyle.ERROR)
                }

                override fun onResponse(
                    call: Call<DomoCodeResult>,
                    response: Response<DomoCodeResult>
                ) {
                    val result = response.body()
                    if (result?.code != 0) {
                        showToast(R.string.common_error_network, ToastStyle.ERROR)
                        return
                    }
                    post?.let { detail ->
                        detail.modStatus = when (status) {
                            ModProcessStatusUpdate.REMOVED -> ModProcessStatus.REMOVED
                            ModProcessStatusUpdate.APPROVED -> ModProcessStatus.APPROVED
                        }
                        LiveEventBus.get(PostTimelineEvent::class.java).post(PostTimelineEvent(detail))
                    }
                }
            })
    }

    /**
     * Pins or unpins the post. A null id does nothing. The success toast is shown before the
     * binding check, and the local post and header are updated only while a view exists.
     */
    private fun stickyPost(isSticky: Boolean, postId: String?) {
        val user = UserCenter.getInstance().getCurrentUser() ?: return
        val token = user.token ?: return
        postId ?: return

        DomoServiceFactory.createDomoService(token).stickyPost(
            ModStickyPostUpdate(postId, isSticky)
        )
            .enqueue(object : Callback<DomoCodeResult> {
                override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
                    showToast(R.string.common_error_network, ToastStyle.ERROR)
                }

                override fun onResponse(
                    call: Call<DomoCodeResult>,
                    response: Response<DomoCodeResult>
                ) {
                    val result = response.body()
                    if (result?.code != 0) {
                        showToast(R.string.common_error_network, ToastStyle.ERROR)
                    } else {
                        showToast(if (isSticky) { R.string.sticky_success } else { R.string.cancel_sticky_success }, ToastStyle.NORMAL)
                        if (!isBindingReady) return
                        post?.let { detail ->
                            detail.isSticky = isSticky
                            refreshDetailView(detail)
                            LiveEventBus.get(PostTimelineEvent::class.java).post(PostTimelineEvent(detail))
                        }
                    }
                }
            })
    }

    /**
     * Goes through presenter, with a loading dialog shown during the request. Success posts
     * CommentStickyEvent, which the observer in onViewCreated handles to reorder or redraw the
     * list, so this screen updates through the bus too.
     */
    private fun stickyComment(isSticky: Boolean) {
        val context = this.context ?: return
        val commentId = this.popMenuTargetComment?.id ?: return

        val loadingDialog = DomoLoadingView.createDialog(context)
        loadingDialog.showSafely()
        presenter.updateStickyComment(commentId, isSticky, {
            loadingDialog.dismissSafely()
            showToast(if (isSticky) { R.string.sticky_success } else { R.string.cancel_sticky_success }, ToastStyle.NORMAL)
            LiveEventBus.get(CommentStickyEvent::class.java).post(CommentStickyEvent(commentId, isSticky))
        }, {
            loadingDialog.dismissSafely()
            showToast(R.string.common_error_network, ToastStyle.ERROR)
        })
    }

    /**
     * A moderator deletes a top-level comment. On success, the post count drops by one and the
     * comment is removed from the adapter and from comments, and the page state is recomputed. A
     * missing body ends the method silently.
     */
    private fun moderatorDeleteComment(commentId: String) {
        val user = UserCenter.getInstance().getCurrentUser() ?: return
        val token = user.token ?: return
        DomoServiceFactory.createDomoService(token)
            .modDeleteComment(DeleteBase(commentId))
            .enqueue(object : Callback<DomoCodeResult> {
                override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
                    if (!isBindingReady) return
                    showToast(R.string.common_error_network, ToastStyle.ERROR)
                }

                override fun onResponse(
                    call: Call<DomoCodeResult>,
                    response: Response<DomoCodeResult>
                ) {
                    if (!isBindingReady) return
                    val result = response.body() ?: return
                    if (result.code != 0) {
                        showToast(R.string.common_error_network, ToastStyle.ERROR)
                        return
                    }
                    showToast(R.string.delete_success, ToastStyle.NORMAL)
                    post?.let { detail ->
                        detail.comments -= 1
                        refreshDetailView(detail)
                        this@PostDetailFragment.post?.let {
                            LiveEventBus.get(PostTimelineEvent::class.java).post(PostTimelineEvent(it))
                        }
                    }
                    adapter.remove(commentId)
                    comments = (comments?.toMutableList() ?: mutableListOf()).apply {
                        removeAll {
                            it.id == commentId
                        }
                    }.distinctBy {
                        it.id
                    }
                    if (comments?.isEmpty() == true) {
                        pageStateMachine.pageState = PageState.EMPTY
                    } else {
                        pageStateMachine.pageState = PageState.NORMAL
                    }
                }
            })
    }

    /**
     * Same steps as moderatorDeleteComment, but uses the owner's delete endpoint and takes the
     * target from popMenuTargetComment.
     */
    private fun deleteComment() {
        val user = UserCenter.getInstance().getCurrentUser() ?: return
        val token = user.token ?: return
        val commentId = this.popMenuTargetComment?.id ?: return
        DomoServiceFactory.createDomoService(token)
            .deleteComment(DeleteBase(commentId))
            .enqueue(object : Callback<DomoCodeResult> {
                override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
                    if (!isBindingReady) return
                    showToast(R.string.common_error_network, ToastStyle.ERROR)
                }

                override fun onResponse(
                    call: Call<DomoCodeResult>,
                    response: Response<DomoCodeResult>
                ) {
                    if (!isBindingReady) return
                    val result = response.body() ?: return
                    if (result.code != 0) {
                        showToast(R.string.common_error_network, ToastStyle.ERROR)
                        return
                    }
                    showToast(R.string.delete_success, ToastStyle.NORMAL)
                    post?.let { detail ->
                        detail.comments -= 1
                        refreshDetailView(detail)
                        this@PostDetailFragment.post?.let {
                            LiveEventBus.get(PostTimelineEvent::class.java).post(PostTimelineEvent(it))
                        }
                    }
                    adapter.remove(commentId)
                    comments = (comments?.toMutableList() ?: mutableListOf()).apply {
                        removeAll {
                            it.id == commentId
                        }
                    }.distinctBy {
                        it.id
                    }
                    if (comments?.isEmpty() == true) {
                        pageStateMachine.pageState = PageState.EMPTY
                    } else {
                        pageStateMachine.pageState = PageState.NORMAL
                    }
                }
            })
    }

    /**
     * The loaded post is captured up front, so the later success steps use the same id. On
     * success, PostIdEvent tells other screens to drop the post, and this screen navigates up.
     */
    private fun moderatorDeletePost() {
        val context = context ?: return
        val user = UserCenter.getInstance().getCurrentUser() ?: return
        val token = user.token ?: return
        val post = post ?: return
        val loadingDialog = DomoLoadingView.createDialog(context)
        loadingDialog.showSafely()
        DomoServiceFactory.createDomoService(token)
            .deletePostByMod(DeleteBase(post.postId))
            .enqueue(object : Callback<DomoCodeResult> {
                override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
                    if (!isBindingReady) return
                    loadingDialog.dismissSafely()
                    showToast(R.string.common_error_network, ToastStyle.ERROR)
                }

                override fun onResponse(
                    call: Call<DomoCodeResult>,
                    response: Response<DomoCodeResult>
                ) {
                    if (!isBindingReady) return
                    loadingDialog.dismissSafely()
                    val result = response.body()
                    if (result?.code != 0) {
                        showToast(R.string.common_error_network, ToastStyle.ERROR)
                        return
                    }
                    showToast(R.string.delete_success, ToastStyle.NORMAL)
                    LiveEventBus.get(PostIdEvent::class.java).post(PostIdEvent(post.postId))
                    findNavController().navigateUp()
                }
            })
    }

    /**
     * The author deletes the post through the regular endpoint. The success steps are the same as
     * moderatorDeletePost.
     */
    private fun deletePost() {
        val context = context ?: return
        val user = UserCenter.getInstance().getCurrentUser() ?: return
        val token = user.token ?: return
        val post = this.post ?: return
        val loadingDialog = DomoLoadingView.createDialog(context)
        loadingDialog.showSafely()
        DomoServiceFactory.createDomoService(token)
            .deletePost(PostDelete(post.postId))
            .enqueue(object : Callback<DomoCodeResult> {
                override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
                    if (!isBindingReady) return
                    loadingDialog.dismissSafely()
                    showToast(R.string.common_error_network, ToastStyle.ERROR)
                }

                override fun onResponse(
                    call: Call<DomoCodeResult>,
                    response: Response<DomoCodeResult>
                ) {
                    if (!isBindingReady) return
                    loadingDialog.dismissSafely()
                    val result = response.body()
                    if (result?.code != 0) {
                        showToast(R.string.common_error_network, ToastStyle.ERROR)
                        return
                    }
                    showToast(R.string.delete_success, ToastStyle.NORMAL)
                    LiveEventBus.get(PostIdEvent::class.java).post(PostIdEvent(post.postId))
                    findNavController().navigateUp()
                }
            })
    }

    /**
     * Required by AiGenerateListener; nothing happens here.
     */
    override fun onRunnableEvent() {
    }

    /**
     * Draws a copy of the post that carries the new generate info, leaving the stored post
     * untouched. COMPLETION refetches the detail so the finished post replaces it; any other
     * status schedules another poll. If there is no entry for this post, polling stops.
     */
    override fun onFetchSuccess(aiGenerateInfoOut: AIGenerateInfoOut) {
        val post = this.post ?: return
        val aiPostGenerateInfo = aiGenerateInfoOut.posts[post.postId] ?: return
        refreshDetailView(post.copy(generateInfo = aiPostGenerateInfo))
        if (aiPostGenerateInfo.status == VelmeZaGenerateStatusOut.COMPLETION) {
            // 重新刷新
            this.fetchPostDetail()
        } else {
            aiPostGenerateInfoHelper?.schedulePoll()
        }
    }

    /**
     * Returns the index of the first image whose URL string equals uri, or 0 when there is no
     * match or no post.
     */
    private fun onCheckImageIndex(uri: String): Int {
        val images = post?.images ?: return 0
        for (image in images) {
            if (image.url.toString() == uri) {
                return images.indexOf(image)
            }
        }
        return 0
    }

    /**
     * The flag is set only once a torratix id is available, so calls made before the post loads do
     * not use up the single recording.
     */
    private fun recordCommunityIfNeeded() {
        if (isCommunityRecorded) return
        val torratixId = post?.torratix?.id ?: return
        isCommunityRecorded = true
        DimoCommunity.getConfig().getCommunityRecorder()?.recordVisit(torratixId)
    }
}
