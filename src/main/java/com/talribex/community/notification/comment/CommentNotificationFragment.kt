/*
 * Shows the signed-in user's comment notifications in a paged list and lets the user reply to one
 * of them, delete one, or attach a single image to a reply. Pages are loaded from the service into
 * CommentNotificationsAdapter, which splits them into an unread section and a read section with a
 * divider row between the two. Tapping reply stores the current input as a draft keyed by post id
 * and reply target id, switches the target, and restores any draft saved for the new target.
 * Camera, crop, gallery and preview results all return through refreshSoftInputState, which uses
 * openSoftInputFlag, recorded before each sheet or preview opens, to decide whether to refocus the
 * input. commentPublishHelper is created in onViewCreated, so the callbacks that use it must run
 * after that.
 */
package com.talribex.community.notification.comment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.RecyclerView
import api.ApiCallback
import api.ServiceFactory
import app.prirozo.EditorImage
import rx.setOnSingleClickListener
import com.talribex.camera.SimpleCameraActivity
import com.talribex.camera.crop.ResizableRectCropActivity
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoNotificationCenter
import com.talribex.community.R
import com.talribex.community.common.DataRefreshAsynchronousLinearLayoutManager
import com.talribex.community.createPost.PostImageCropActivity
import com.talribex.community.createPost.SoftKeyboardDetector
import com.talribex.community.databinding.CommentNotificationFragmentBinding
import com.talribex.community.databinding.CommentNotificationViewHolderBinding
import com.talribex.community.databinding.TipsNotificationsReadViewHolderBinding
import com.talribex.community.editor.CommentInputView
import com.talribex.community.model.PostType
import com.talribex.community.model.RecEventBizID
import com.talribex.community.model.RecEventType
import com.talribex.community.notification.NotificationCardView
import com.talribex.community.notification.NotificationSubPageFragment
import com.talribex.community.service.model.DomoCommentNotification
import com.talribex.community.service.model.DomoCommentNotificationList
import com.talribex.community.service.model.DomoNotificationCollectionType
import com.talribex.community.service.model.DomoNotificationPost
import com.talribex.community.service.model.DomoResult
import com.talribex.community.usercenter.UserCenter
import com.talribex.photopicker.model.PreviewImage
import com.talribex.photopicker.preview.PreviewActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import commentpublish.CommentPublishHelper
import analytics3.AnalyticsEvent
import analytics3.PageState
import app.events.CommentEvent
import app.posts.findNavControllerOrNull
import app.posts.showSingleImagePreview
import photo.upload.LocalImage as ImageSource
import permissions.dispatcher.ktx.PermissionsRequester
import app.photopicker.ImagePreviewPresenter
import app.permission.DialogFactory
import app.permission.ImageActionSheet
import app.permission.ToastBuilder
import app.permission.requestStoragePermissions
import app.util2.ScreenUtils
import java.util.HashSet
import java.util.UUID

/**
 * Acts as the listener for the input view's buttons, for image taps inside notification cards, and
 * for selection changes in the attachment preview.
 */
class CommentNotificationFragment : NotificationSubPageFragment(),
    CommentInputView.ClickListener,
    NotificationCardView.ChildImageClickListener,
    ImagePreviewPresenter.SelectionListener {

    /**
     * View types 0 and 1 pick the row layout, and PAGE_SIZE serves both as the request limit and
     * as the threshold that decides whether another page exists.
     */
    companion object {
        private const val ITEM_COMMENT_NOTIFICATION: Int = 0
        private const val ITEM_TIPS_READ: Int = 1
        const val PAGE_SIZE: Int = 20
    }

    /**
     * Holds a value only between onCreateView and onDestroyView, and the binding getter throws
     * outside that window, so code that can run later reads _binding with ?. instead.
     */
    private var _binding: CommentNotificationFragmentBinding? = null
    private val binding get() = _binding!!

    // 适配器
    lateinit var adapter: CommentNotificationsAdapter



    /**
     * Built in onViewCreated and cleared in onDestroyView, so a launch through the ?. call does
     * nothing while no view exists.
     */
    private var showPhotoPicker: PermissionsRequester? = null


    /**
     * Passes keyboard and layout heights to commentPublishHelper.setMenuState, and
     * cacheKeyboardOpenState later reads that value back.
     */
    private var keyboardHelper: SoftKeyboardDetector? = null

    // 是否要在展示底部的图标选择器的时候自动弹出键盘
    private var openSoftInputFlag = false

    //选择相册
    private var pickImageFromGalleryResult: ActivityResultLauncher<String>? = null

    //进入裁剪图片
    private val postImageCropResultLauncher = registerForActivityResult(
        PostImageCropActivity.ResultContract()
    ) { result: ResizableRectCropActivity.ActivityResult? ->
        if (result?.error != null) {
            // A crop error ends here, with no attachment set and no refocus.
            return@registerForActivityResult
        }
        // A null uri means no image came back, so the keyboard is only restored if it was open
        // before the picker opened.
        val uri = result?.uri
        if (uri != null) {
            // The random id lets onSelectedImagesChange match this attachment against the images
            // that are still selected in the preview.
            val id = UUID.randomUUID().toString()
            val source = ImageSource(id, uri)
            commentPublishHelper.setAttachment(EditorImage(
                null,
                source,
            ))
            // After a successful attach the input is always refocused, whatever the earlier
            // keyboard state was.
            refreshSoftInputState(true)
        } else {
            refreshSoftInputState(openSoftInputFlag)
        }
    }

    /**
     * A photo from the camera is not attached directly: it goes through the crop launcher first,
     * and the crop callback attaches the result.
     */
    private val simpleCameraResultLauncher = registerForActivityResult(
        SimpleCameraActivity.ResultContract(),
    ) {
        if (it != null) {
            postImageCropResultLauncher.launch(it)
        } else {
            refreshSoftInputState(openSoftInputFlag)
        }
    }

    /**
     * Returns true when it has shown the leave dialog, so the caller must not navigate itself, and
     * false when there is no context or no text and no image. For example, empty text with an
     * attached image still shows the dialog, and only the negative button navigates up.
     */
    private fun alertExitIfNeeded(): Boolean {
        val context: Context = context ?: return false
        val commentContent = binding.commentInputView
            .getCommentEditText().text
        return if (commentContent.isNullOrEmpty() && binding.commentInputView.commentImage == null) {
            false
        } else {
            DialogFactory
                .createDialogBuilder(context)
                .setMessage(this.getString(R.string.comment_page_tips_exit_dialog_message))
                .setPositiveButton(getString(R.string.constantly_edit)) { _, _ ->

                }
                .setNegativeButton(getString(R.string.leave)) { _, _ ->
                    findNavController().navigateUp()
                }.create().show()
            true
        }
    }

    /**
     * Records the keyboard state before the sheet takes over, so the camera, gallery and dismiss
     * paths can decide whether to refocus.
     */
    private fun onClickAddCommentPhotoButton() {
        val context: Context = context ?: return
        val sheet = ImageActionSheet.create(context, object : ImageActionSheet.Callback {
            override fun onCamera() {
                // The two strings are passed along as permission explanations for capturing and
                // picking comment images.
                simpleCameraResultLauncher.launch(
                    SimpleCameraActivity.PermissionMessage(
                        getString(R.string.domo_permission_usage_capture_comment_images),
                        getString(R.string.domo_permission_usage_pick_comment_images),
                    ),
                )
            }

            override fun onPhotoLibrary() {
                showPhotoPicker?.launch()
            }

            override fun onCancel() {

            }
        })
        // Passes false, so the input is refocused on dismiss only if openSoftInputFlag was set
        // before the sheet opened.
        sheet.setOnDismissListener {
            refreshSoftInputState(false)
        }
        cacheKeyboardOpenState()
        sheet.show()
    }


    /**
     * A saved text and attachment for one reply target, kept in inputViewContents while the user
     * switches between targets.
     */
    inner class CommentDraft(
        var content: String,
        var commentImage: EditorImage?,
    )
    //记录当前的回复目标
    private var mCurrentReplyTarget: Pair<String,PostType?>? = null

    /**
     * Keys have the form "postId-replyTargetId", such as "p1-c9". StringBuilder.append(null)
     * writes "null", so the key used before any target is chosen is "null-null".
     */
    private val inputViewContents: MutableMap<String, CommentDraft> = mutableMapOf()
    /**
     * Assigned in onViewCreated, so any call that uses it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var commentPublishHelper: CommentPublishHelper

    //发布评论
    private fun publishComment() {
        // Both a target post and a reply target id are required, and the method returns without
        // doing anything if either is missing.
        val postId = mCurrentReplyTarget?.first?: return
        val replyId = commentPublishHelper.getReplyTargetId()?:return

        val postType = mCurrentReplyTarget?.second
        // The recommendation event is reported only when the target's post type is known.
        if (postType != null) {
            DimoCommunity.recEventReporter()?.reportRecommendation(null,postId,postType,null, RecEventType.COMMENT, "1", RecEventBizID.CONTENT_DETAIL,null)
        }

        // Builds the key the same way onClickReply does, so a successful send removes the draft
        // saved for this exact target.
        val cacheKeyBuilder = StringBuilder()
        val cacheKey = cacheKeyBuilder.append(mCurrentReplyTarget?.first)
            .append('-')
            .append(commentPublishHelper.getReplyTargetId()).toString()
        // The first lambda runs on success and the second, which is empty, runs on failure, so a
        // failed send leaves the input and the draft as they were.
        commentPublishHelper.publish(
            postId,
            replyId,
            {
                inputViewContents.remove(cacheKey)
                // Broadcasts the published comment on LiveEventBus so that other screens observing
                // CommentEvent can update.
                LiveEventBus.get(CommentEvent::class.java)
                    .post(CommentEvent(it))
                //上报事件
                DimoCommunity.recEventReporter()?.
                reportEvent(AnalyticsEvent.SEND_COMMENT_SUCCESS.eventName,null)
            },
            {
            }
        )
    }

    // 需要时重新聚焦评论输入框
    private fun refreshSoftInputState(displayEditor: Boolean) {
        // Focuses the input if either the caller asks for it or the keyboard was open earlier. For
        // example, false with a cleared flag does nothing. The focus call is posted so it runs
        // after the view's pending work.
        if (displayEditor || openSoftInputFlag) {
            binding.commentInputView.post {
              commentPublishHelper.focusInput()
            }
        }
    }


    /**
     * 设置评论目标帖子
     */
    private fun setTargetPost(post: Pair<String,PostType?>?) {
        mCurrentReplyTarget = post
        // With no target the input bar is hidden, so reply and publish are only reachable once a
        // notification has been chosen.
        binding.commentInputView.visibility = if (post == null) View.GONE else View.VISIBLE
    }

    /**
     * Lives on the fragment instead of the view, so the scroll position survives a view rebuild
     * and onViewCreated can restore it.
     */
    private var recyclerViewState: Parcelable? = null

    /**
     * The layout manager state is read before super and before _binding is cleared, because both
     * steps would make the binding unavailable.
     */
    override fun onDestroyView() {
        // 记住列表之前的滚动位置
        recyclerViewState = binding.recyclerView.layoutManager?.onSaveInstanceState()
        super.onDestroyView()
        // The permission requester and the gallery launcher are tied to this view and are released
        // with it.
        pickImageFromGalleryResult = null
        showPhotoPicker = null
        _binding = null
    }

    override fun onPause() {
        // Hides the keyboard before the fragment leaves the foreground.
        commentPublishHelper.hideKeyboard()
        super.onPause()

    }
    /**
     * Only loading and error have their own state views. EMPTY returns null here because the
     * list's own empty view is set in onViewCreated.
     */
    override fun pageStateView(state: PageState): View? {
        return when (state) {
            PageState.NORMAL -> null
            PageState.LOADING -> _binding?.loadingView
            PageState.ERROR -> _binding?.errorView?.root
            PageState.EMPTY -> null
        }
    }

    private fun cacheKeyboardOpenState() {
        // Any positive height reported through setMenuState counts as open. A height of 0 clears
        // the flag.
        openSoftInputFlag = commentPublishHelper.getMenuState() > 0
    }

    /**
     * A tap on an image inside a notification card opens a single-image preview, with an optional
     * shared element for the transition.
     */
    override fun onClickChildrenViewImageLink(
        thumbnailUri: Uri,
        uri: Uri,
        sharedElementView: View?
    ) {
        val context: Context = context ?: return
        ScreenUtils.showSingleImagePreview(
            context,
            thumbnailUri,
            uri,
            sharedElementView
        )
    }

    /**
     * Previews the single attached image and registers this fragment as the presenter's selection
     * listener, so deselecting the image there removes it through onSelectedImagesChange.
     */
    override fun onClickCommentImageView() {
        val context: Context = context ?: return
        val attachment = commentPublishHelper.getAttachment() ?: return
        val image = PreviewImage(
            attachment.localImage.id,
            attachment.localImage.uri,
        )
        val images = listOf(image)
        // The keyboard state is recorded here because the preview activity covers the input, and
        // onSelectedImagesChange refocuses it afterwards.
        cacheKeyboardOpenState()
        val presenter = ImagePreviewPresenter(
            context,
            1,
            images,
            images,
            this,
        )
        val intent = PreviewActivity.createIntent(
            context,
            PreviewActivity.Params(
                images,
                1,
                0,
            ),
            presenter,
        )
        context.startActivity(intent)
    }

    /**
     * Clears only the attachment and leaves the typed text unchanged.
     */
    override fun onClickRemoveImageButton() {
        commentPublishHelper.setAttachment(null)
    }

    /**
     * Keeps the attachment only if its id is still among the returned images. With no attachment
     * the id is null, so no image matches and clearing is repeated. The input is refocused in
     * every case.
     */
    override fun onSelectedImagesChange(images: List<PreviewImage>) {
        val attachment = commentPublishHelper.getAttachment()?.localImage?.id
        val attachmentAlive = images.find {
            it.id == attachment
        }
        if (attachmentAlive == null) {
            commentPublishHelper.setAttachment(null)
        }
        refreshSoftInputState(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses go through the same unsaved-draft check as the toolbar up button.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (alertExitIfNeeded()) {
                    return
                }
                findNavController().navigateUp()
            }
        }
        // Passing the fragment as lifecycle owner ties the callback to the fragment's lifecycle,
        // so it does not outlive the fragment.
        requireActivity().onBackPressedDispatcher.addCallback(this@CommentNotificationFragment, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Called for the base class's own setup, and its returned view is not used.
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = CommentNotificationFragmentBinding.inflate(inflater, container, false)

        // The toolbar is only wired to navigation when a NavController can be found, and otherwise
        // it keeps its default behaviour.
        val navController = findNavControllerOrNull()
        if (navController != null) {
            // AppBarConfiguration.Builder given a NavGraph treats the graph's start destination as
            // the top-level destination.
            val graph = navController.graph
            val topLevelDestinations = graph

            // The fallback returns false, so navigateUp reports that nothing happened when there
            // is nowhere to go up to.
            val configuration = AppBarConfiguration.Builder(topLevelDestinations)
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()
            binding.toolBar.setupWithNavController(
                navController = navController,
                configuration = configuration,
            )
            // The icon and click listener are set after setupWithNavController so that they
            // replace the ones it installs, which sends up-clicks through alertExitIfNeeded.
            binding.toolBar.setNavigationIcon(R.drawable.back)
            binding.toolBar.setNavigationOnClickListener {
                if (alertExitIfNeeded()) {
                    return@setNavigationOnClickListener
                }
                findNavController().navigateUp()
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new helper is created for each view so that it is bound to the current input view and
        // not to a destroyed one.
        commentPublishHelper = CommentPublishHelper(view.context).apply {
            setCommentInput(binding.commentInputView)
        }
        // 初始化RecyclerView
        binding.recyclerView.layoutManager =
            DataRefreshAsynchronousLinearLayoutManager(view.context, RecyclerView.VERTICAL, false)

        // 视图重建时恢复列表之前的滚动位置
        if (recyclerViewState != null) {
            // Restoring is posted so the layout manager applies the state after the adapter has
            // been attached further down.
            binding.recyclerView.post {
                binding.recyclerView.layoutManager?.onRestoreInstanceState(recyclerViewState)
            }
        } else {
            // 初始化适配器
            adapter = CommentNotificationsAdapter(
                onClickReply = { post, commentId ->
                    val notifications = adapter.notifications ?: return@CommentNotificationsAdapter
                    val notification = notifications.find {
                        it.commentId == commentId
                    }
                    notification ?: return@CommentNotificationsAdapter
                    if (mCurrentReplyTarget?.first == post.id) {
                        // If the same comment on the same post is already the target, the draft is
                        // kept as it is and the input is only refocused.
                        if (commentPublishHelper.getReplyTargetId() == commentId) {
                            commentPublishHelper.focusInput()
                            return@CommentNotificationsAdapter
                        }
                    }
                    // 记住用户已经填写的内容，后面可能会恢复
                    val cacheKeyBuilder = StringBuilder()
                    val cacheKey = cacheKeyBuilder.append(mCurrentReplyTarget?.first)
                        .append('-')
                        .append(commentPublishHelper.getReplyTargetId()).toString()
                    val value = CommentDraft(
                        binding.commentInputView.getCommentEditText().text.toString(),
                        commentPublishHelper.getAttachment(),
                    )
                    inputViewContents[cacheKey] = value
                    commentPublishHelper.consumeCommentText(false)
                    setTargetPost(Pair(post.id,post.postType))

                    commentPublishHelper.setReplyTarget(notification.user?.let {
                        // The reply target is built only when the notification has a user.
                        // Otherwise the target is set to null and the draft key ends in "-null".
                        CommentPublishHelper.ReplyTarget(
                            commentId,
                            it,
                        )
                    })
                    // 恢复该回复目标之前填写的内容
                    val builder = StringBuilder()
                    val replyTargetKey = builder.append(mCurrentReplyTarget?.first)
                        .append('-')
                        .append(commentPublishHelper.getReplyTargetId()).toString()
                    inputViewContents[replyTargetKey]?.let {
                        // Restores the saved text and moves the cursor to its end. For example, a
                        // draft of "hi" puts the selection at 2.
                        binding.commentInputView.getCommentEditText().setText(it.content)
                        binding.commentInputView.getCommentEditText().setSelection(it.content.length)
                        // Also brings back the image saved with the draft, or null if the draft
                        // had none.
                        commentPublishHelper.setAttachment(it.commentImage)
                    }
                    commentPublishHelper.focusInput()
                },
            )

            // 拉取数据
            fetchData(pullToRefresh = true)
        }

        // Does the same as the crop result, attaching a picked gallery image and refocusing, but
        // without a crop step. A null uri restores the earlier keyboard state.
        pickImageFromGalleryResult =
            registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
                if (uri != null) {
                    val id = UUID.randomUUID().toString()
                    val source = ImageSource(id, uri)
                    commentPublishHelper.setAttachment(EditorImage(
                        null,
                        source,
                    ))
                    refreshSoftInputState(true)
                } else {
                    refreshSoftInputState(openSoftInputFlag)
                }
            }
        // Only the third callback does work: it starts the gallery picker for any image MIME type.
        showPhotoPicker = requestStoragePermissions(
            getString(R.string.domo_permission_usage_pick_comment_images),
            {},
            {},
            { pickImageFromGalleryResult?.launch("image/*") },
            DimoCommunity.isPhotoPermissionSkipped(),
        )

        // Both the layout height and the global keyboard height go into setMenuState, which is
        // where cacheKeyboardOpenState reads the value that decides refocusing.
        keyboardHelper = activity?.let {
            SoftKeyboardDetector(it, binding.root, object :
                SoftKeyboardDetector.KeyboardHeightListener{
                override fun onLayoutHeightChanged(height: Int) {
                    commentPublishHelper.setMenuState(height)
                }
                override fun onGlobalHeightChanged(keyboardHeight: Int) {
                    commentPublishHelper.setMenuState(keyboardHeight)
                }
            })
        }

        binding.commentInputView.setListener(this)
        // The adapter is created only on the first view creation and reused after a rebuild, so
        // the loaded pages and sections are kept.
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setEmptyView(binding.emptyView.root)
        // Pull-to-refresh reloads from offset 0, while load-more continues from the number of
        // items already held.
        binding.refreshLayout.setOnRefreshListener {
            fetchData(pullToRefresh = true)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            fetchData(pullToRefresh = false)
        }
        // Rejects a reply with empty text and no image. A reply with only an image, or with text
        // that is just spaces, passes this check.
        binding.commentInputView.getReplyButton().setOnSingleClickListener {
            val commentContent = binding.commentInputView
                .getCommentEditText().text
            if (commentContent.isEmpty() && binding.commentInputView.commentImage == null) {
                showToast(R.string.comment_content_can_not_empty, ToastBuilder.ToastStyle.ERROR)
                return@setOnSingleClickListener
            }
            publishComment()
        }
        setupErrorView(binding.errorView)
        // Refreshes the page state views now that the loading and error views exist.
        pageStateMachine.updatePageStateViews()
    }

    /**
     * Error callback for deleting a notification. It holds the same list object the adapter
     * received and the index the item was removed from, so it can put the item back.
     */
    private class RestoreNotificationOnError(
        private val fragment: CommentNotificationFragment,
        private val removed: DomoCommentNotification?,
        private val list: MutableList<DomoCommentNotification>,
        private val index: Int,
        private val position: Int,
        private val adapter: CommentNotificationsAdapter,
    ) : () -> Unit {
        override fun invoke() {
            fragment.showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
            // 回滚
            if (removed != null) {
                // Reinsertion uses the item's index from before removal, so the item returns to
                // its original spot. Reassigning then re-splits the unread and read sections.
                list.add(index, removed)
                adapter.notifications = list
                // The divider row may come back with the item, so the whole list is refreshed.
                adapter.notifyDataSetChanged()
                // Scrolls so a restored first row is in view.
                if (position == 0) {
                    // position is the row position including the divider, and it is only used to
                    // bring a restored top row back into view.
                    fragment._binding?.recyclerView?.scrollToPosition(0)
                }
            }
        }
    }

    /**
     * Shows unread rows first, then one divider row if both sections are non-empty, then read
     * rows. Each reply tap goes to onClickReply and each delete goes through the holder's
     * callback.
     */
    inner class CommentNotificationsAdapter(
        private val onClickReply: (DomoNotificationPost, String) -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * An item goes to the read section only if it is flagged read and was not in the previous
         * unread section. For example, item A loaded unread and refreshed as read stays unread for
         * as long as it stays in the list. Order within each section follows the input order.
         */
        var notifications: List<DomoCommentNotification>? = null
            set(value) {
                field = value
                val mUnreadList = mutableListOf<DomoCommentNotification>()
                val mReadList = mutableListOf<DomoCommentNotification>()
                value?.forEach {
                    //在之前的数据集中已经读取的数据
                    if (it.read && mUnreadNotifications.none { item -> item.id == it.id }) {
                        mReadList.add(it)
                    } else {
                        mUnreadList.add(it)
                    }
                }
                mReadNotifications = mReadList
                mUnreadNotifications = mUnreadList
            }

        private var mUnreadNotifications: List<DomoCommentNotification> =
            emptyList()
        private var mReadNotifications: List<DomoCommentNotification> =
            emptyList()
        /**
         * 获取对应位置的数据
         */
        private fun getNotification(position: Int): DomoCommentNotification? {
            // For example, with 3 unread and 2 read items, rows 0 to 2 are unread, row 3 is the
            // divider, and row 4 maps to readPosition 3 and then read index 0. The divider row
            // maps to index -1, so getOrNull returns null.
            return if (position in mUnreadNotifications.indices) {
                mUnreadNotifications.getOrNull(position)
            } else {
                var readPosition = position
                if (getShouldShowReadSectionItem()) {
                    //去除已读提示
                    readPosition = position - 1
                }
                mReadNotifications.getOrNull(readPosition - mUnreadNotifications.size)
            }
        }

        /**
         * Replaces the whole data set, and the setter rebuilds both sections.
         */
        fun setData(notifications: List<DomoCommentNotification>) {
            this.notifications = notifications
            notifyDataSetChanged()
        }

        /**
         * Merges by id and keeps the first occurrence, so an item already held wins over a copy in
         * the new page. For example, [a, b] plus [b, c] gives [a, b, c].
         */
        fun appendData(notifications: List<DomoCommentNotification>) {
            val keptItems = this.notifications ?: emptyList()
            val allItems = mutableListOf<DomoCommentNotification>()
            allItems.addAll(keptItems)
            allItems.addAll(notifications)
            //去重
            val uniqueSet = HashSet<String>()
            val uniqueList = mutableListOf<DomoCommentNotification>()
            allItems.forEach {
                val isNew = uniqueSet.add(it.id)
                if (isNew) uniqueList.add(it)
            }
            // New unread items join the unread section above the divider, and the divider may
            // appear, so the whole list is refreshed.
            this@CommentNotificationsAdapter.notifications = uniqueList
            notifyDataSetChanged()
        }

        //是否展示已读消息提示条
        private fun getShouldShowReadSectionItem(): Boolean {
            // The divider appears only when both the unread and read sections are non-empty.
            return mUnreadNotifications.isNotEmpty() && mReadNotifications.isNotEmpty()
        }

        override fun getItemViewType(position: Int): Int {
            // The divider always sits right after the last unread row.
            if (getShouldShowReadSectionItem() && position == mUnreadNotifications.size) {
                return ITEM_TIPS_READ
            }
            return ITEM_COMMENT_NOTIFICATION
        }

        override fun getItemCount(): Int {
            // For example, 3 unread and 2 read items give 3 + 2 + 1 = 6 rows.
            return mUnreadNotifications.size + mReadNotifications.size + if (getShouldShowReadSectionItem()) 1 else 0
        }
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RecyclerView.ViewHolder {
            // Any unknown view type falls back to a comment row.
            return when (viewType) {
                ITEM_COMMENT_NOTIFICATION -> {
                    val binding = CommentNotificationViewHolderBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    CommentNotificationViewHolder(
                        binding,
                        this@CommentNotificationFragment,
                    )
                }

                ITEM_TIPS_READ -> {
                    val binding = TipsNotificationsReadViewHolderBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    TipsNotificationsReadViewHolder(binding)
                }
                else -> {
                    val binding = CommentNotificationViewHolderBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    CommentNotificationViewHolder(
                        binding,
                        this@CommentNotificationFragment,
                    )
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The divider row gets null here, so it is bound with nothing.
            val notification = getNotification(position) ?: return
            when (holder) {
                is CommentNotificationViewHolder -> {
                    // The holder passes back a row position, which is turned into an item and then
                    // into that item's index in the full, unsplit list.
                    holder.bind(notification, { pos ->
                        val item = getNotification(pos) ?: return@bind
                        val currentList = notifications?.toMutableList() ?: mutableListOf()
                        val index = currentList.indexOfFirst {
                            it.id == item.id
                        }
                        // 列表中的下标换算成包含已读提示条的位置
                        val removePos = index.let {
                            // Turns the list index into a row position by adding one for the
                            // divider once the index passes the unread count. For example, with 3
                            // unread items, index 4 becomes row 5. Without unread items nothing is
                            // added.
                            if (mUnreadNotifications.isEmpty() || it < mUnreadNotifications.size) {
                                it
                            } else {
                                it + 1
                            }
                        }
                        // If the id is not found, the index is -1, nothing is removed and the
                        // rollback does nothing, but the delete request is still sent.
                        val removed = if (index in currentList.indices) {
                            val removed = currentList.removeAt(index)
                            // Reassigning notifications re-splits the sections. The divider row
                            // may go with the item, so the whole list is refreshed.
                            notifications = currentList
                            notifyDataSetChanged()
                            removed
                        } else {
                            null
                        }
                        // The setter above stored currentList itself, so the rollback's list.add
                        // changes the same object the adapter holds before it is reassigned.
                        val onError = RestoreNotificationOnError(
                            fragment = this@CommentNotificationFragment,
                            removed = removed,
                            list = currentList,
                            index = index,
                            position = removePos,
                            adapter = this,
                        )
                        // The item is removed from the screen before the request is sent, and only
                        // the error callback is passed, so success needs no further work.
                        DomoNotificationCenter.getInstance().deleteNotification(
                            item.id,
                            onError,
                        )
                    }, onClickReply)
                }
            }
        }

    }

    /**
     * Gives the base class the refresh layout, or null while no view exists.
     */
    override fun getRefreshLayout(): SmartRefreshLayout? {
        return _binding?.refreshLayout
    }

    /**
     * Counts as empty both before the first load, when the list is null, and after a load that
     * returned nothing. It reads the adapter, so it needs onViewCreated to have run.
     */
    override fun isDataEmpty(): Boolean {
        return adapter.notifications.isNullOrEmpty()
    }

    /**
     * The base class's page state changes need no extra handling here.
     */
    override fun pageStateDidChange(
        old: PageState,
        new: PageState
    ) {
    }

    /**
     * Without a signed-in user's token nothing is requested and the page state is left unchanged.
     * The loading state is shown only before the first successful load.
     */
    override fun fetchData(pullToRefresh: Boolean) {
        val token = UserCenter.getInstance().getCurrentUser()?.token ?: return
        if (adapter.notifications == null) {
            pageStateMachine.pageState = PageState.LOADING
        }

        val service = ServiceFactory.createService(token)
        // Load-more uses the number of items held after removing duplicates, so with 40 items
        // loaded the next request starts at 40.
        val from = if (pullToRefresh) 0 else (adapter.notifications?.size ?: 0)
        service.getCommentNotifications(
            from,
            PAGE_SIZE,
        ).enqueue(
            NotificationFetchCallback(
                fragment = this@CommentNotificationFragment,
                pullToRefresh = pullToRefresh,
            )
        )
    }

    /**
     * Calls back into the fragment's adapter and binding once the request completes, and reads the
     * binding through ?. because the view may already be destroyed.
     */
    private class NotificationFetchCallback(
        private val fragment: CommentNotificationFragment,
        private val pullToRefresh: Boolean,
    ) : ApiCallback<DomoResult<DomoCommentNotificationList>>() {
        /**
         * All failures go to the base class's shared failure handling.
         */
        override fun onError(t: Throwable) {
            fragment.onFetchNotificationsFail(t)
        }
        override fun onSuccess(body: DomoResult<DomoCommentNotificationList>) {
            val values = body.data.notifications
            // A refresh replaces the data and clears the no-more-data flag, while a load-more adds
            // to the existing data.
            if (pullToRefresh) {
                fragment.adapter.setData(values)
                fragment._binding?.refreshLayout?.resetNoMoreData()
            } else {
                fragment.adapter.appendData(values)
            }
            //处理已读
            DomoNotificationCenter.getInstance().markCollectionRead(
                DomoNotificationCollectionType.COMMENT
            )
            // Passes whether the page came back shorter than PAGE_SIZE. For example, 12 items give
            // true and 20 give false.
            fragment.onFetchNotificationsSuccess(values.size < PAGE_SIZE)
        }
    }
    /**
     * The input view's image button opens the same camera-or-gallery sheet.
     */
    override fun onClickAddCommentImageButton() {
        this.onClickAddCommentPhotoButton()
    }

}
