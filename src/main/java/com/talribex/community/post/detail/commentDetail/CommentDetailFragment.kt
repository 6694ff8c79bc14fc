/*
 * Shows one comment in full, with a paged list of its child comments, and handles voting,
 * replying, sorting, deleting, pinning, blocking and reporting from that page. Two network loads
 * drive the screen: the detail request fills `commentDetail` and the header views, and the
 * child-comment request fills both the adapter and the `comments` list. `pageStateMachine`
 * switches between loading, empty, error and normal. Every network callback checks `_binding`
 * before touching views, because replies can arrive after the view is destroyed. The overflow pop
 * menu acts on whatever `popMenuTargetComment` holds, so callers set that field before the menu is
 * built and shown. `onViewCreated` must create the popups and the moderator menu before any list
 * or toolbar click can reach them.
 */
package com.talribex.community.post.detail.commentDetail

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.RecyclerView
import api.DomoServiceFactory
import com.bumptech.glide.Glide
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.common.DomoNavigationBar
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.databinding.CommentDetailFragmentBinding
import com.talribex.community.editor.CommentInputView
import com.talribex.community.loadUserAvatar
import com.talribex.community.report.ReportPickerFragment
import com.talribex.community.service.model.BlackListIn
import com.talribex.community.service.model.BlackListUserTarget
import com.talribex.community.service.model.Comment
import com.talribex.community.service.model.CommentBase
import com.talribex.community.service.model.CommentDetail
import com.talribex.community.service.model.CommentVote
import com.talribex.community.service.model.DeleteBase
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.VoteDirection
import com.talribex.community.toPostDetail
import com.talribex.community.usercenter.UserCenter
import com.jeremyliao.liveeventbus.LiveEventBus
import analytics3.AnalyticsEvent
import analytics3.PageState
import app.permission.DialogFactory
import app.permission.ToastBuilder
import app.events.CommentEvent
import app.events.CommentIdEvent
import app.events.CommentRefreshEvent
import app.posts.addUserPrefix
import app.posts.copyToClipboard
import app.posts.findNavControllerOrNull
import app.posts.showDeleteTipsDialog
import app.posts.showSingleImagePreview
import timeline.MenuType
import timeline.ModeratorAction as ModMenuAction
import timeline.ModeratorMenuListener
import timeline.ModeratorMenuPresenter
import app.menu.MoreMenuBuilder
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.popmenu.MenuData
import app.popmenu.MenuVerticalPosition
import app.popmenu.PopMenuWindow
import app.community.TimelineSortState
import report.ReportTargetType
import app.ui.sortpicker.SortOrder
import app.ui.sortpicker.SortPickerPopup
import app.util2.ScreenUtils
import rx.showSafely
import rx.setOnSingleClickListener
import app.vote.applyVote

class CommentDetailFragment : CommentListFragment<Comment>(),
    CommentDetailListAdapter.Listener,
    CommentDetailFooterView.Listener,
    SortPickerPopup.SortPickerDelegate,
    ModeratorMenuListener<String> {

    /**
     * `commentId` identifies the parent comment whose detail and children are loaded and which new
     * replies default to. `showOriginPostHeader` is passed straight to the adapter.
     */
    private val args: CommentDetailFragmentArgs by navArgs()
    /**
     * The adapter is a fragment field rather than a view field, so `adapter.comments` outlives
     * view destruction and feeds the paging offset after the view is recreated.
     */
    private val adapter = CommentDetailListAdapter(this)
    private var _binding: CommentDetailFragmentBinding? = null
    /**
     * This getter throws outside the span from `onCreateView` to `onDestroyView`, so asynchronous
     * code reads `_binding` first.
     */
    private val binding get() = _binding!!
    /**
     * This value is kept across view recreation, so `onViewCreated` renders it directly instead of
     * requesting it again.
     */
    private var commentDetail: CommentDetail? = null
    /**
     * Holds the comment the overflow pop menu acts on. The copy, block, report, delete and sticky
     * actions and `sectionMenus` all read it after it has been set.
     */
    private var popMenuTargetComment: CommentBase? = null
    /**
     * Holds the order of the last successful child-comment load. It is saved in `onPause` and
     * restored in `onViewCreated` through `TimelineSortState`.
     */
    private var sortType = SortOrder.BEST
    private lateinit var popMenu: PopMenuWindow
    lateinit var sortTypeMenu: SortPickerPopup
        private set
    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * These view getters return null once the view is destroyed, so code that reaches them through
     * the base class sees the view as gone instead of crashing.
     */
    override val commentRecyclerView: RecyclerView? get() {
        return _binding?.commentRecyclerView
    }

    override val commentInputView: CommentInputView? get() {
        return _binding?.commentInputView
    }

    override val contentDeletedContainerView: FrameLayout? get() {
        return _binding?.contentDeletedContainerView
    }

    override val emptyView: View? get() {
        return _binding?.emptyView
    }

    override val listLoadingView: View? get() {
        return _binding?.listLoadingView
    }

    override val refreshLayout: ViewGroup? get() {
        return _binding?.refreshLayout
    }

    override val rootScrollView: NestedScrollView? get() {
        return _binding?.rootScrollView
    }

    override val rootView: View? get() {
        return _binding?.root
    }

    /**
     * Unlike the getters above, this one goes through `binding` and throws when no view exists.
     */
    override val navigationBar: DomoNavigationBar get() {
        return binding.actionBar
    }

    override val isBindingReady: Boolean get() {
        return _binding != null
    }

    override fun onClickChildrenComment(id: String?) {}

    override fun onClickOriginPost() {
        // Does nothing until the detail has loaded and carries a post id.
        val postId = commentDetail?.postId ?: return
        findNavControllerOrNull()?.toPostDetail(postId, null, null)
    }

    override fun onClickCommentDetailVote(direction: VoteDirection, commentId: String) {
        commentDetailVote(direction, commentId)
    }

    override fun onClickCommentImageView(
        sharedImageUri: Uri?,
        thumbnailUri: Uri,
        imageView: View
    ) {
        val ctx = context ?: return
        ScreenUtils.showSingleImagePreview(ctx, sharedImageUri, thumbnailUri, imageView)
    }

    override fun onClickCommentDetailCommentButton(commentId: String) {
        // Only the detail comment itself becomes the reply target here. For any other id the
        // current reply target stays and only the input gets focus.
        if (commentDetail?.id == commentId) {
            commentPublishHelper.setReplyTo(commentDetail)
        }
        commentPublishHelper.focusInput()
    }

    override fun onClickCommentDetailModerateButton(moreView: View, commentId: String) {
        moderatePopMenu.show(moreView, commentId)
    }

    override fun onClickChildrenItemView(commentId: String) {
        // Looks the id up in the shared `comments` list, not in `adapter.comments`, and ignores
        // the tap if the id isn't found.
        val commentCollection = comments?.find { it.id == commentId } ?: return
        commentPublishHelper.setReplyTo(commentCollection)
        commentPublishHelper.focusInput()
    }

    /**
     * Applies the vote locally before the request and reverts it later if needed. The old
     * direction is saved first so that a failure or a non-zero result code can restore it. For
     * example, an UP vote on a comment that had NONE is shown at once, and it goes back to NONE if
     * the server answers with code 1.
     */
    override fun onClickChildrenVote(direction: VoteDirection, commentId: String) {
        val domo = UserCenter.getInstance().currentUser ?: return
        val token = domo.token ?: return
        val cachedComment = adapter.comments.find { it.id == commentId } ?: return
        val oldVoteDirection = cachedComment.voteDirection
        cachedComment.applyVote(direction)
        // Rebinds every row, because the changed comment's position is not looked up.
        adapter.notifyDataSetChanged()
        DomoServiceFactory.instance.createDomoServiceV1(token)
            .voteComment(CommentVote(commentId, direction.raw))
            .enqueue(object : Callback<DomoCodeResult> {
                override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
                    if (_binding == null) return
                    cachedComment.applyVote(oldVoteDirection)
                    adapter.notifyDataSetChanged()
                }

                override fun onResponse(
                    call: Call<DomoCodeResult>,
                    response: Response<DomoCodeResult>
                ) {
                    if (_binding == null) return
                    // With a null body the optimistic vote stays in place. Only a body whose code
                    // is non-zero triggers the rollback.
                    val body = response.body() ?: return
                    val isSuccess = body.code == 0
                    if (!isSuccess) {
                        cachedComment.applyVote(oldVoteDirection)
                        adapter.notifyDataSetChanged()
                    }
                }
            })
    }

    override fun onClickModerateButton(moreView: View, commentId: String) {
        moderatePopMenu.show(moreView, commentId)
    }

    override fun onClickChildrenCommentMoreButton(moreView: View, commentCollectionId: String) {
        // If the id is not in the adapter, the target becomes null, and `sectionMenus` then treats
        // the current user as not the author.
        val comment = adapter.comments.find { it.id == commentCollectionId }
        popMenuTargetComment = comment
        // The menu data is rebuilt before the show-or-dismiss toggle, so a second tap while the
        // menu is open only closes it.
        updatePopMenu(popMenu, true)
        if (popMenu.isShowing()) {
            popMenu.dismiss()
            return
        }
        popMenu.showAtGravity(moreView, ScreenUtils.dpToPx(0), MenuVerticalPosition.TOP)
    }

    override fun onClickSortPickerPopMenuItem(sortType: SortOrder) {
        // `forceShowLoading` is true so the loading state appears even over existing rows. The new
        // order is stored only once the request succeeds.
        fetchCommentChildComments(true, sortType, true)
    }

    override fun onClickSortTypeButton(sortType: SortOrder, anchor: View) {
        sortTypeMenu.show(anchor, sortType)
    }

    /**
     * Pins or unpins only the detail comment. The method returns silently when the pop-menu target
     * is a child comment or nothing has loaded yet.
     */
    private fun stickyComment(isSticky: Boolean) {
        val ctx = context ?: return
        val commentDetail = commentDetail ?: return
        val currentCommentId = popMenuTargetComment?.id ?: return
        if (commentDetail.id != currentCommentId) return
        val dialog = DomoLoadingView.createDialog(ctx)
        dialog.showSafely()
        presenter.updateStickyComment(
            currentCommentId,
            isSticky,
            {
                // The dialog is dismissed whether or not the view still exists. The detail is
                // requested again only while the view exists, so the new sticky state shows up on
                // screen.
                dialog.dismiss()
                if (_binding != null) {
                    fetchCommentDetail()
                }
            },
            {
                dialog.dismiss()
                if (_binding != null) {
                    showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
                }
            }
        )
    }

    /**
     * Uses the same optimistic pattern as child votes, but rebinds the bottom menu and shows an
     * error toast. Here a null body counts as a failure, because `body?.code == 0` is false when
     * `body` is null.
     */
    private fun commentDetailVote(direction: VoteDirection, commentId: String) {
        val domo = UserCenter.getInstance().currentUser ?: return
        val token = domo.token ?: return
        val cachedComment = commentDetail ?: return
        val oldVoteDirection = cachedComment.voteDirection

        cachedComment.applyVote(direction)
        binding.detailView.bottomMenu.bind(cachedComment, this)

        DomoServiceFactory.instance.createDomoServiceV1(token)
            .voteComment(CommentVote(commentId, direction.raw))
            .enqueue(object : Callback<DomoCodeResult> {
                override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
                    if (_binding == null) return
                    cachedComment.applyVote(oldVoteDirection)
                    binding.detailView.bottomMenu.bind(cachedComment, this@CommentDetailFragment)
                    showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
                }

                override fun onResponse(
                    call: Call<DomoCodeResult>,
                    response: Response<DomoCodeResult>
                ) {
                    if (_binding == null) return
                    val body = response.body()
                    val isSuccess = body?.code == 0
                    if (!isSuccess) {
                        cachedComment.applyVote(oldVoteDirection)
                        binding.detailView.bottomMenu.bind(cachedComment, this@CommentDetailFragment)
                        showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
                        return
                    }
                    // Copies the detail's fields into a plain `Comment`, so `CommentRefreshEvent`
                    // listeners receive the comment with its updated vote state.
                    val updatedCommentDetail = with(cachedComment) {
                        Comment(
                            id, postId, torratixId, content, replyCommentId,
                            vote, voteDirection, createdAt, user, replyToUser, null,
                            markdownContent
                        )
                    }
                    LiveEventBus.get(CommentRefreshEvent::class.java)
                        .post(CommentRefreshEvent(updatedCommentDetail))
                }
            })
    }

    override fun onClickModeratorPopMenuItem(
        item: ModMenuAction,
        target: String,
    ) {
        // Only DELETE is acted on. Every other moderator action is ignored.
        when (item) {
            ModMenuAction.DELETE -> {
                moderatorDeleteComment(target)
            }
            else -> {}
        }
    }

    /**
     * Deletes with moderator rights. On success it decreases the detail's child count, rebinds the
     * bottom menu and broadcasts the deleted id. It then either leaves the page, when the detail
     * itself was removed, or drops the row from the list.
     */
    private fun moderatorDeleteComment(commentId: String) {
        val domo = UserCenter.getInstance().currentUser ?: return
        val token = domo.token ?: return
        DomoServiceFactory.instance.createDomoServiceV1(token)
            .moderatorDeleteComment(DeleteBase(commentId))
            .enqueue(object : Callback<DomoCodeResult> {
                override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
                    if (_binding == null) return
                    showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
                }

                override fun onResponse(
                    call: Call<DomoCodeResult>,
                    response: Response<DomoCodeResult>
                ) {
                    if (_binding == null) return
                    val body = response.body() ?: return
                    val isSuccess = body.code == 0
                    if (!isSuccess) {
                        showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
                        return
                    }
                    showToast(R.string.delete_success, ToastBuilder.ToastStyle.NORMAL)
                    commentDetail?.apply {
                        childrenCount -= 1
                        binding.detailView.bottomMenu.bind(this, this@CommentDetailFragment)
                        LiveEventBus.get(CommentIdEvent::class.java).post(CommentIdEvent(commentId))
                    }
                    if (commentId == commentDetail?.id) {
                        findNavController().navigateUp()
                    } else {
                        adapter.remove(commentId)
                        // Rebuilds the list as a copy without the id. `distinctBy` keeps the first
                        // entry for each id. For example, with one child left, deleting it leaves
                        // an empty list, and the page shows EMPTY.
                        comments = (comments ?: emptyList()).toMutableList().apply {
                            removeAll { it.id == commentId }
                        }.distinctBy { it.id }
                        if (comments?.isEmpty() == true) {
                            pageStateMachine.pageState = PageState.EMPTY
                        } else {
                            pageStateMachine.pageState = PageState.NORMAL
                        }
                    }
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Because the fragment is the lifecycle owner, the callback is active only while the
        // fragment is started, and it is removed on destroy. When `alertExitIfNeeded()` returns
        // true, the back press is consumed without navigating.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (alertExitIfNeeded()) return
                findNavController().navigateUp()
            }
        }.also { requireActivity().onBackPressedDispatcher.addCallback(this, it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // `attachToRoot` is false because the fragment manager attaches the returned view itself.
        _binding = CommentDetailFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here is what makes the `_binding == null` checks in pending
        // callbacks skip their view work.
        _binding = null
    }

    override fun onDetach() {
        // Runs before `super.onDetach()` so the publish helper's loading indicator is dismissed
        // while the fragment is still attached.
        commentPublishHelper.dismissLoading()
        super.onDetach()
    }

    override fun onPause() {
        super.onPause()
        // Persists the current order so the next comment detail page opens with the same sort.
        TimelineSortState.commentSortType = sortType
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = context ?: return
        // The adapter's parent id and header flag are set before any data arrives, so the first
        // bind already uses them.
        adapter.commentParentId = args.commentId
        adapter.showOriginPostHeader = args.showOriginPostHeader
        binding.actionBar.toolbar.inflateMenu(R.menu.menu_detail_page)
        // `setupWithNavController` installs its own navigation click listener. The icon and
        // listener set after it replace those defaults, so the back arrow also goes through the
        // exit prompt.
        findNavControllerOrNull()?.let { navController ->
            val appBarConfiguration = AppBarConfiguration(
                navGraph = navController.graph,
                drawerLayout = null,
                fallbackOnNavigateUpListener = { false }
            )
            binding.actionBar.toolbar.setupWithNavController(navController, appBarConfiguration)
            binding.actionBar.toolbar.setNavigationIcon(R.drawable.back)
        }
        binding.actionBar.toolbar.setNavigationOnClickListener {
            if (alertExitIfNeeded()) return@setNavigationOnClickListener
            findNavController().navigateUp()
        }
        // Only the more item opens the pop menu, yet the listener reports every click as handled
        // by returning true.
        binding.actionBar.toolbar.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.menu_more) {
                // Returns false, leaving the click unhandled, while the detail has not loaded.
                val result = commentDetail ?: return@setOnMenuItemClickListener false
                popMenuTargetComment = result
                updatePopMenu(popMenu, true)
                if (popMenu.isShowing()) {
                    popMenu.dismiss()
                } else {
                    popMenu.showAtGravity(
                        binding.actionBar.toolbar,
                        ScreenUtils.dpToPx(0),
                        MenuVerticalPosition.TOP
                    )
                }
            }
            true
        }
        binding.commentRecyclerView.adapter = adapter
        // Restores the saved order before the first child-comment request reads `sortType`.
        setSortType(TimelineSortState.commentSortType)
        sortTypeMenu = SortPickerPopup(view.context, this)
        popMenu = PopMenuWindow(ctx)
        // These lateinit popups are created here, before any adapter or toolbar callback can read
        // them.
        moderatePopMenu = ModeratorMenuPresenter(ctx, MenuType.COMMENT, this)
        // Tapping the detail body makes it the reply target again after the user has replied to a
        // child comment.
        binding.detailView.setOnClickListener {
            val result = commentDetail ?: return@setOnClickListener
            commentPublishHelper.setReplyTo(result)
        }
        binding.detailView.onClickImage = { sharedImageUri, thumbnailUri, imageView ->
            context?.let { ctx -> ScreenUtils.showSingleImagePreview(ctx, sharedImageUri, thumbnailUri, imageView) }
        }
        binding.commentInputView.getReplyButton().setOnSingleClickListener {
            val content = binding.commentInputView.getCommentEditText().text
            // A reply must have either text or an image. Only when both are missing does it show
            // the error toast.
            if (content.isEmpty() && binding.commentInputView.commentImage == null) {
                showToast(R.string.comment_content_can_not_empty, ToastBuilder.ToastStyle.ERROR)
                return@setOnSingleClickListener
            }
            publishComment()
        }
        // Loading more uses the adapter's current size as the offset, while pull-to-refresh
        // reloads both the detail and the first page.
        binding.refreshLayout.setOnLoadMoreListener {
            fetchCommentChildComments(false, sortType, false)
        }
        binding.refreshLayout.setOnRefreshListener {
            fetchCommentDetail()
            fetchCommentChildComments(true, sortType, false)
        }
        // Must run after `popMenu` is assigned above, since it attaches the item listener to that
        // window.
        initPopMenu(popMenu)
        // After view recreation, cached data is rendered without a request. Children are fetched
        // only when `comments` was never loaded.
        if (commentDetail == null) {
            fetchCommentDetail()
        } else {
            refreshDetail(commentDetail)
        }
        if (comments == null) {
            fetchCommentChildComments(true, sortType, false)
        }
        // Brings the fresh views in line with whatever page state was set before the view existed.
        pageStateMachine.updatePageStateViews()
    }

    /**
     * Builds the overflow menu sections from the viewer's roles. POSTER applies when the viewer
     * owns the post, MINE when the viewer wrote the target comment, and OTHER only when neither
     * applies. A viewer who wrote both the post and the comment gets [POSTER, MINE]. The method
     * returns an empty list without a context or a signed-in user.
     */
    private fun sectionMenus(
        isSticky: Boolean?,
        isCopyable: Boolean
    ): List<List<MenuData>> {
        val ctx = context ?: return emptyList()
        val domo = UserCenter.getInstance().currentUser ?: return emptyList()
        val myUid = domo.uid
        val userTypes = ArrayList<MoreMenuBuilder.UserType>()
        if (commentDetail?.posterUid == myUid) userTypes.add(MoreMenuBuilder.UserType.POSTER)
        if (popMenuTargetComment?.user?.uid == myUid) userTypes.add(MoreMenuBuilder.UserType.MINE)
        if (userTypes.isEmpty()) userTypes.add(MoreMenuBuilder.UserType.OTHER)
        return MoreMenuBuilder(ctx)
            .setTarget(MoreMenuBuilder.MenuTarget.COMMENT)
            .setUserTypes(userTypes)
            .setDisableCopy(!isCopyable)
            .setSticky(isSticky)
            .buildMenuGroups()
    }

    /**
     * Stores the detail and re-renders it together, so the field and the header views stay in
     * step.
     */
    private fun setCommentDetail(value: CommentDetail?) {
        commentDetail = value
        refreshDetail(value)
    }

    /**
     * Keeps the adapter's sort field equal to the fragment's, so the header's sort button shows
     * the loaded order.
     */
    private fun setSortType(value: SortOrder) {
        sortType = value
        adapter.sortType = value
    }

    private lateinit var moderatePopMenu: ModeratorMenuPresenter<String>

    /**
     * Dispatches pop-menu clicks by menu id. Each `return@run` leaves only its block, so the
     * window is always dismissed afterwards, even when the action bails out.
     */
    private fun initPopMenu(popMenuWindow: PopMenuWindow) {
        popMenuWindow.setOnItemClickListener { menuData ->
            when (menuData.menuID) {
                "menu_id_cancel_sticky" -> run {
                    stickyComment(false)
                }
                "menu_id_copy" -> run {
                    val text = popMenuTargetComment?.content ?: return@run
                    val ctx = context ?: return@run
                    ScreenUtils.copyToClipboard(ctx, text)
                }
                "menu_id_black_out" -> run {
                    val user = popMenuTargetComment?.user ?: return@run
                    val blackListIn =
                        BlackListIn(listOf(BlackListUserTarget(userId = user.uid)))
                    val userName = user.username.addUserPrefix()
                    domoBlackOutHelper.submitBlackList(
                        blackListIn,
                        userName,
                        {
                            // After a successful block, the children are reloaded from offset 0.
                            fetchCommentChildComments(true, sortType, false)
                        },
                        {
                            showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
                        }
                    )
                }
                "menu_id_delete" -> run {
                    val ctx = context ?: return@run
                    // Deletion waits for confirmation. `deleteComment` reads
                    // `popMenuTargetComment` at the moment the user confirms.
                    DialogFactory.showDeleteTipsDialog(ctx) {
                        deleteComment()
                    }
                }
                "menu_id_report" -> run {
                    val comment = popMenuTargetComment ?: return@run
                    // The report picker is shown as a child fragment of this page, with the
                    // target's id and its `torratixId`.
                    ReportPickerFragment.newInstance(
                        ReportTargetType.COMMENT,
                        comment.id,
                        comment.torratixId
                    ).show(childFragmentManager, null)
                }
                "menu_id_sticky" -> run {
                    stickyComment(true)
                }
            }
            popMenuWindow.dismiss()
        }
    }


    /**
     * Shows the detail spinner only on the first load, since later calls come from
     * pull-to-refresh. A non-zero result code is ignored without a message.
     */
    private fun fetchCommentDetail() {
        val domo = UserCenter.getInstance().currentUser ?: return
        val token = domo.token ?: return
        if (commentDetail == null) {
            _binding?.detailLoadingView?.visibility = View.VISIBLE
        }
        val commentId = args.commentId
        DomoServiceFactory.instance.createDomoServiceV1(token)
            .getCommentDetail(commentId)
            .enqueue(object : Callback<DomoResult<CommentDetail>> {
                override fun onFailure(call: Call<DomoResult<CommentDetail>>, t: Throwable) {
                    if (_binding == null) return
                    binding.detailLoadingView.visibility = View.GONE
                    binding.refreshLayout.finishRefresh()
                    showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
                }

                override fun onResponse(
                    call: Call<DomoResult<CommentDetail>>,
                    response: Response<DomoResult<CommentDetail>>
                ) {
                    _binding?.detailLoadingView?.visibility = View.GONE
                    // A 404 status is treated as deleted content, and this check runs before the
                    // binding check below.
                    if (response.code() == 404) {
                        contentDeleted()
                    }
                    if (_binding == null) return
                    binding.refreshLayout.finishRefresh()
                    val body = response.body() ?: return
                    if (body.code != 0) return
                    setCommentDetail(body.data)
                }
            })
    }

    /**
     * Loads one page of children. The offset is 0 on refresh and otherwise the adapter's row
     * count; with 40 rows loaded, the next request asks for offset 40, size 20. The `sortType`
     * argument is stored only on success, so a failed sort change keeps the previous order.
     */
    private fun fetchCommentChildComments(
        refreshed: Boolean,
        sortType: SortOrder,
        forceShowLoading: Boolean
    ) {
        val domo = UserCenter.getInstance().currentUser ?: return
        val token = domo.token ?: return
        // Shows the loading state only when nothing is displayed yet or when the caller forces it.
        if (adapter.comments.isEmpty() || forceShowLoading) {
            pageStateMachine.pageState = PageState.LOADING
        }
        val commentId = args.commentId
        val offset = if (refreshed) 0 else adapter.comments.size
        val size = 20
        val sortText = sortType.name
        DomoServiceFactory.instance.createDomoServiceV1(token)
            .getChildComments(commentId, offset, size, sortText)
            .enqueue(object : Callback<DomoResult<List<Comment>>> {
                override fun onFailure(call: Call<DomoResult<List<Comment>>>, t: Throwable) {
                    pageStateMachine.pageState = PageState.ERROR
                    if (_binding == null) return
                    binding.refreshLayout.finishLoadMore()
                    showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
                }

                override fun onResponse(
                    call: Call<DomoResult<List<Comment>>>,
                    response: Response<DomoResult<List<Comment>>>
                ) {
                    // A missing result body is handled the same way as a non-zero code.
                    val body = response.body()
                    if (body == null || body.code != 0) {
                        pageStateMachine.pageState = PageState.ERROR
                        if (_binding == null) return
                        binding.refreshLayout.finishLoadMore()
                        showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
                        return
                    }
                    if (_binding == null) return
                    setSortType(sortType)
                    // A refresh replaces both the adapter data and `comments` and re-enables load
                    // more. An appended page is merged into `comments` and de-duplicated by id.
                    if (refreshed) {
                        adapter.setData(body.data)
                        comments = body.data.toMutableList()
                        binding.refreshLayout.resetNoMoreData()
                    } else {
                        adapter.appendData(body.data)
                        comments = (comments ?: emptyList()).toMutableList().apply {
                            addAll(body.data)
                        }.distinctBy { it.id }
                    }

                    if (comments?.isEmpty() ?: false) {
                        pageStateMachine.pageState = PageState.EMPTY
                    } else {
                        pageStateMachine.pageState = PageState.NORMAL
                    }
                    // An empty page after existing rows marks the end of the list. An empty first
                    // page just ends the load, and the EMPTY state covers it.
                    if (body.data.isEmpty()) {
                        if (!comments.isNullOrEmpty()) {
                            binding.refreshLayout.finishLoadMoreWithNoMoreData()
                            return
                        }
                    }
                    binding.refreshLayout.finishLoadMore()
                }
            })
    }

    /**
     * The avatar and name in the action bar need a context and are skipped without one. Markdown
     * content, when present, takes precedence over the plain text.
     */
    private fun updateDetailView(data: CommentDetail) {
        val ctx = context
        if (ctx != null) {
            Glide.with(ctx).loadUserAvatar(data.user.avatarIcon)
                .into(binding.actionBar.iconView)
            binding.actionBar.setText(data.user.username.addUserPrefix())
        }
        binding.detailView.topMenu.setData(
            data.user.uid,
            data.user.avatarIcon,
            data.user.username,
            data.createdAt,
            data.user.isVip,
            data.isSticky
        )
        binding.detailView.bottomMenu.bind(data, this)
        data.markdownContent?.let { binding.detailView.markdownText = it }
            ?: run { binding.detailView.titleText = data.content }
        binding.detailView.image = data.image
    }

    private fun refreshDetail(data: CommentDetail?) {
        if (_binding == null) return
        // Sets a reply target only when none is chosen, so a reply target the user picked survives
        // a detail refresh.
        if (commentPublishHelper.getReplyTargetId() == null) {
            commentPublishHelper.setReplyTo(data)
        }
        data?.let {
            updateDetailView(it)
        }
        // With null data, the moderator controls in both the list and the bottom menu are turned
        // off.
        adapter.isModerator = data?.isModerator ?: false
        binding.detailView.bottomMenu.showModerate = data?.isModerator ?: false
    }

    /**
     * Follows the same success path as the moderator delete, but sends the pop-menu target's id to
     * the regular delete endpoint.
     */
    private fun deleteComment() {
        val domo = UserCenter.getInstance().currentUser ?: return
        val token = domo.token ?: return
        val commentId = popMenuTargetComment?.id ?: return
        DomoServiceFactory.instance.createDomoServiceV1(token)
            .deleteComment(DeleteBase(commentId))
            .enqueue(object : Callback<DomoCodeResult> {
                override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
                    if (_binding == null) return
                    showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
                }

                override fun onResponse(
                    call: Call<DomoCodeResult>,
                    response: Response<DomoCodeResult>
                ) {
                    if (_binding == null) return
                    val body = response.body() ?: return
                    val isSuccess = body.code == 0
                    if (!isSuccess) {
                        showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
                        return
                    }
                    showToast(R.string.delete_success, ToastBuilder.ToastStyle.NORMAL)
                    commentDetail?.apply {
                        childrenCount -= 1
                        binding.detailView.bottomMenu.bind(this, this@CommentDetailFragment)
                        LiveEventBus.get(CommentIdEvent::class.java).post(CommentIdEvent(commentId))
                    }
                    if (commentId == commentDetail?.id) {
                        findNavController().navigateUp()
                    } else {
                        adapter.remove(commentId)
                        comments = (comments ?: emptyList()).toMutableList().apply {
                            removeAll { it.id == commentId }
                        }.distinctBy { it.id }
                        if (comments?.isEmpty() == true) {
                            pageStateMachine.pageState = PageState.EMPTY
                        } else {
                            pageStateMachine.pageState = PageState.NORMAL
                        }
                    }
                }
            })
    }

    private fun updatePopMenu(popMenuWindow: PopMenuWindow, isCopyable: Boolean) {
        // The sticky state is known only when the target is a `CommentDetail`. For any other
        // target, null is passed on as the sticky value.
        val result = popMenuTargetComment as? CommentDetail
        val sticky = result?.isSticky
        popMenuWindow.setData(sectionMenus(sticky, isCopyable))
    }

    /**
     * Requires a loaded detail with a post id. Replies go to the chosen target, or else to the
     * page's comment. On success, the new comment is broadcast, counted, placed first in both
     * lists and reported to analytics. The failure callback does nothing.
     */
    private fun publishComment() {
        val commentDetail = commentDetail ?: return
        val postId = commentDetail.postId ?: return
        commentPublishHelper.publish(
            postId,
            commentPublishHelper.getReplyTargetId() ?: args.commentId,
            { data ->
                LiveEventBus.get(CommentEvent::class.java).post(CommentEvent(data))
                this@CommentDetailFragment.commentDetail?.apply {
                    childrenCount += 1
                    binding.detailView.bottomMenu.bind(this, this@CommentDetailFragment)
                }
                adapter.insertToTopCommentCollection(data)
                comments = (comments ?: emptyList()).toMutableList().apply {
                    add(0, data)
                }.distinctBy { it.id }
                if (comments?.isEmpty() == true) {
                    pageStateMachine.pageState = PageState.EMPTY
                } else {
                    pageStateMachine.pageState = PageState.NORMAL
                }
                // `canScrollVertically(-1)` is false only when the list already sits at its top.
                // Scrolling to 0 then reveals the inserted row, while a user who has scrolled down
                // stays in place.
                if (!binding.commentRecyclerView.canScrollVertically(-1)) {
                    binding.commentRecyclerView.scrollToPosition(0)
                }
                DimoCommunity.getAnalyticsProvider()?.reportEvent(
                    AnalyticsEvent.SEND_COMMENT_SUCCESS.eventName,
                    null
                )
            },
            {}
        )
    }
}
