/*
 * Abstract base for a fragment that shows a comment list with a comment input that can hold a
 * single image attachment. The image comes from the camera (camera result, then crop result, then
 * attach) or from the gallery (storage permission, then GetContent, then attach). After each path
 * the input is refocused, either unconditionally or according to openSoftInputFlag, which caches
 * whether the keyboard was open before the flow began. A SoftKeyboardDetector feeds keyboard
 * heights into commentPublishHelper's menu state and saves or restores the scroll position across
 * keyboard and view recreation. Scrolling drives the navigation bar title, PageStateController
 * maps page states to subclass views, and the companion sizes comment images.
 */
package com.talribex.community.post.detail.commentDetail

import android.graphics.Rect
import android.os.Bundle
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.block.BlockDialogHelper
import app.comment.StickyCommentUpdater
import app.permission.DialogFactory
import app.permission.ImageActionSheet
import app.permission.PermissionRequests
import app.permission.ToastBuilder
import app.photopicker.ImagePreviewPresenter
import app.prirozo.EditorImage
import app.util2.ScreenUtils
import analytics3.PageState
import analytics3.PageStateController
import com.talribex.camera.SimpleCameraActivity
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.common.DomoNavigationBar
import com.talribex.community.common.NavigationFragment
import com.talribex.community.createPost.PostImageCropActivity
import com.talribex.community.createPost.SoftKeyboardDetector
import com.talribex.community.editor.CommentInputView
import com.talribex.community.service.model.CommentBase
import com.talribex.community.service.model.DomoImage
import com.talribex.photopicker.model.PreviewImage
import com.talribex.photopicker.preview.PreviewActivity
import commentpublish.CommentPublishHelper
import photo.upload.LocalImage as ImageSource
import permissions.dispatcher.ktx.PermissionsRequester
import java.util.UUID

/**
 * Subclasses supply all views through the abstract properties, which may be null. isBindingReady
 * guards the methods that touch layout.
 */
abstract class CommentListFragment<C : CommentBase> : NavigationFragment(),
    PageStateController.PageStateDataSource,
    CommentInputView.ClickListener,
    ImagePreviewPresenter.SelectionListener {
    //region Properties
    val pageStateMachine = PageStateController().apply { setDataSource(this@CommentListFragment) }

    /**
     * 评论图片相关辅助类
     */
    val commentPublishHelper: CommentPublishHelper by lazy {
        // Falls back to the shared community context when the fragment is not attached at first
        // access.
        CommentPublishHelper(
            context ?: DimoCommunity.shared.context
        )
    }

    /**
     * Created in onViewCreated, so it must not be read before the view exists.
     */
    lateinit var domoBlackOutHelper: BlockDialogHelper

    var comments: List<C>? = null

    val presenter = StickyCommentUpdater()

    abstract val navigationBar: DomoNavigationBar

    abstract val emptyView: View?

    abstract val listLoadingView: View?

    abstract val commentRecyclerView: RecyclerView?

    abstract val refreshLayout: ViewGroup?

    abstract val rootScrollView: NestedScrollView?

    abstract val rootView: View?

    abstract val commentInputView: CommentInputView?

    abstract val contentDeletedContainerView: FrameLayout?

    abstract val isBindingReady: Boolean

    /**
     * Scroll offset kept between keyboard toggles and across onDestroyView/onViewCreated; null
     * until first saved.
     */
    private var lastScrollY: Int? = null
    //endregion

    //region Private propeties
    private lateinit var contentDeletedView: View
    private var showPhotoPicker: PermissionsRequester? = null
    private var pickImageFromGalleryResult: ActivityResultLauncher<String>? = null
    private var keyboardHelper: SoftKeyboardDetector? = null
    private var toast: Toast? = null
    /**
     * True when the keyboard was open as an image flow started, so cancelled or failed flows still
     * refocus the input.
     */
    private var openSoftInputFlag = false
    //endregion

    //region Life cycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        commentInputView?.let { commentInput ->
            commentPublishHelper.setCommentInput(commentInput)
        }
        commentInputView?.setListener(this)
        navigationBar.hideTitle(false)
        domoBlackOutHelper = BlockDialogHelper(view.context)

        // Any scroll re-evaluates whether the collapsed title should appear, animated.
        rootScrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            updateTitleState(true)
        })
        contentDeletedContainerView?.addOnLayoutChangeListener(contentDeletedLayoutChangeListener)

        commentRecyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // With no adapter nothing is offset; with an empty list lastItem is -1 and matches
                // no child.
                val lastItem = parent.adapter?.run { itemCount - 1 } ?: return
                when (parent.getChildAdapterPosition(view)) {
                    lastItem -> {
                        /**
                         * 最后一项，间距拉开
                         */
                        outRect.bottom = ScreenUtils.dpToPx(10)
                    }
                }
            }
        })
        // Registered on each view creation and cleared in onDestroyView. A null uri means the
        // picker was cancelled.
        pickImageFromGalleryResult =
            registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
                if (uri != null) {
                    commentPublishHelper.setAttachment(
                        EditorImage(
                            null,
                            ImageSource(
                                UUID.randomUUID().toString(),
                                uri
                            )
                        )
                    )
                    refreshSoftInputState(true)
                } else {
                    refreshSoftInputState(openSoftInputFlag)
                }
            }

        // Only the granted callback does anything: it opens the gallery for any image type.
        showPhotoPicker = PermissionRequests.requestStoragePermissions(
            this,
            getString(R.string.domo_permission_usage_pick_comment_images),
            onShowRationale = {
            },
            onPermissionDenied = {
            },
            onPermissionGranted = {
                pickImageFromGalleryResult?.launch("image/*")
            },
            redirectToSettingWhenNeverAsk = DimoCommunity.isDebugEnabled(),
        )

        val activity = activity
        val view = rootView
        // Without an activity or root view there is no keyboard tracking, and the menu state is
        // only updated elsewhere.
        keyboardHelper = if (activity != null && view != null) {
            SoftKeyboardDetector(activity, view, object : SoftKeyboardDetector.KeyboardHeightListener {
                override fun onGlobalHeightChanged(height: Int) {
                    // The menu state still holds the previous height here. A rise from zero saves
                    // the scroll position as the keyboard opens, and a drop to zero restores it as
                    // it closes. Storing the new height afterwards keeps each transition handled
                    // once.
                    if (height > 0 && commentPublishHelper.getMenuState() <= 0) {
                        setLastScrollY(rootScrollView?.scrollY)
                    } else if (height <= 0 && commentPublishHelper.getMenuState() > 0) {
                        lastScrollY?.let { scrollY ->
                            rootScrollView?.scrollY = scrollY
                            updateTitleState(false)
                        }
                    }
                    commentPublishHelper.setMenuState(height)
                }

                override fun onLayoutHeightChanged(height: Int) {
                    // Layout height changes only update the menu state, without touching scroll.
                    commentPublishHelper.setMenuState(height)
                }
            })
        } else {
            null
        }

        // Restores the offset saved in onDestroyView. Posting defers it until after the pending
        // layout, so the content can scroll that far.
        lastScrollY?.let { scrollY ->
            rootScrollView?.post {
                rootScrollView?.scrollY = scrollY
                updateTitleState(false)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The keyboard is hidden whenever the fragment leaves the foreground.
        commentPublishHelper.hideKeyboard()
    }

    override fun onDestroyView() {
        contentDeletedContainerView?.removeOnLayoutChangeListener(
            contentDeletedLayoutChangeListener
        )
        // The listener and detector are released before super so they no longer reach the views
        // being torn down.
        keyboardHelper?.unregister()
        super.onDestroyView()
        pickImageFromGalleryResult = null
        showPhotoPicker = null
        // Saved last so a recreated view can scroll back; setLastScrollY keeps the old value if
        // the scroll view is already gone.
        setLastScrollY(rootScrollView?.scrollY)
    }
    //endregion

    //region PageStateController
    override fun pageStateDidChange(old: PageState, new: PageState) {
    }

    /**
     * 这个方法的作用是用来将当前的页面状态和view进行绑定，便于后面切换并automatically改变相关view的显示状态
     */
    override fun pageStateView(state: PageState): View? {
        // ERROR maps to null, so no view is bound for the error state.
        return when (state) {
            PageState.NORMAL -> {
                commentRecyclerView
            }

            PageState.EMPTY -> {
                emptyView
            }

            PageState.ERROR -> {
                null
            }

            PageState.LOADING -> {
                listLoadingView
            }
        }
    }
    //endregion

    override fun onClickAddCommentImageButton() {
        onClickAddCommentPhotoButton()
    }

    override fun onClickRemoveImageButton() {
        commentPublishHelper.setAttachment(null)
    }

    /**
     * 保证输入框中的评论不被意外丢失
     * 输入框有文字或图片时，弹出退出确认
     */
    fun alertExitIfNeeded(): Boolean {
        val context = context ?: return false
        val input = commentInputView ?: return false
        if (input.getCommentEditText().text.isNullOrEmpty() && input.commentImage == null) {
            return false
        }
        val dialog = DialogFactory.createDialogBuilder(context)
            .setMessage(getString(R.string.comment_page_tips_exit_dialog_message))
            .setPositiveButton(getString(R.string.constantly_edit)) { _, _ -> }
            .setNegativeButton(getString(R.string.leave)) { _, _ -> findNavController().navigateUp() }
            .create()

        dialog.show()
        return true
    }

    /**
     * 如果内容主体不存在，提供错误view
     */
    fun contentDeleted() {
        // Inflated without attaching, then added to fill the container. The toolbar menu is
        // cleared so no actions remain on deleted content.
        if (!isBindingReady) return

        contentDeletedView = layoutInflater.inflate(
            R.layout.content_deleted_error_view,
            contentDeletedContainerView,
            false
        )

        contentDeletedContainerView?.addView(
            contentDeletedView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        navigationBar.toolbar.menu.clear()
    }

    /**
     * Does nothing when there is no attachment. The preview gets a one-image list as both the full
     * set and the selection, with this fragment as the selection listener.
     */
    override fun onClickCommentImageView() {
        val context = context ?: return
        commentPublishHelper.getAttachment()?.let { editorImage ->
            val previewImages = listOf(
                PreviewImage(
                    editorImage.localImage.id,
                    editorImage.localImage.uri,
                )
            )
            // Keyboard open at this moment means the input is refocused after the preview. The
            // flag is never cleared here.
            if (commentPublishHelper.getMenuState() > 0) {
                openSoftInputFlag = true
            }
            val previewPresenter = ImagePreviewPresenter(
                context, 1, previewImages, previewImages, this
            )
            context.startActivity(
                PreviewActivity.createIntent(
                    context,
                    PreviewActivity.Params(previewImages, 1, 0),
                    previewPresenter
                )
            )
        }
    }

    //region ImagePreviewSelectionListener
    override fun onSelectedImagesChange(images: List<PreviewImage>) {
        // If the current attachment's id is no longer among the selected images, the user
        // deselected it in preview, so it is removed. Focus is restored either way.
        val image = images.firstOrNull {
            commentPublishHelper.getAttachment()?.localImage?.id == it.id
        }

        if (image == null) {
            commentPublishHelper.setAttachment(null)
        }

        refreshSoftInputState(true)
    }
    //endregion

    private val postImageCropResultLauncher =
        registerForActivityResult(PostImageCropActivity.ResultContract()) { result ->
            if (result?.error != null) {
                // A crop error returns without refocusing the input.
                return@registerForActivityResult
            }
            var needDelay = false
            result?.uri?.let { croppedImageUri ->
                commentPublishHelper.setAttachment(
                    EditorImage(
                        null,
                        ImageSource(
                            UUID.randomUUID().toString(),
                            croppedImageUri
                        )
                    )
                )

                refreshSoftInputState(true)
                // needDelay marks that the attach branch already refocused. Without a uri, focus
                // follows openSoftInputFlag.
                needDelay = true
            }
            if (!needDelay) {
                refreshSoftInputState(openSoftInputFlag)
            }
        }

    private val simpleCameraResultLauncher =
        registerForActivityResult(SimpleCameraActivity.ResultContract()) { imageUri ->
            if (imageUri != null) {
                // A captured image is sent to cropping, and only the cropped uri becomes the
                // attachment.
                postImageCropResultLauncher.launch(imageUri)
            } else {
                refreshSoftInputState(openSoftInputFlag)
            }
        }

    private fun onClickAddCommentPhotoButton() {
        val context = context ?: return
        // 唤起actionsheet
        val imageActionSheet = ImageActionSheet.create(context, object : ImageActionSheet.Callback {
            override fun onCamera() {
                // Passes the capture and pick permission messages for the camera screen to show.
                simpleCameraResultLauncher.launch(
                    SimpleCameraActivity.PermissionMessage(
                        getString(R.string.domo_permission_usage_capture_comment_images),
                        getString(R.string.domo_permission_usage_pick_comment_images),
                    )
                )
            }

            override fun onPhotoLibrary() {
                showPhotoPicker?.launch()
            }

            override fun onCancel() {
            }
        })

        // Dismissal refocuses only if the keyboard was open when the sheet appeared, since the
        // flag is cached just before show.
        imageActionSheet.setOnDismissListener {
            refreshSoftInputState(false)
        }

        cacheKeyboardOpenState()
        imageActionSheet.show()
    }

    /**
     * Focus is requested when either the caller asks for it or the cached keyboard state says the
     * input was focused. The post defers it until the input view has processed pending work.
     */
    private fun refreshSoftInputState(autoRequestCommentInputFocus: Boolean) {
        if (autoRequestCommentInputFocus || openSoftInputFlag) {
            commentInputView?.post {
                commentPublishHelper.focusInput()
            }
        }
    }

    private fun updateRecyclerViewHeightIfNeeded() {
        if (!isBindingReady) return
        // A missing container gives -1 and stops here, so the list height is left unchanged.
        val containerHeight = contentDeletedContainerView?.height ?: -1

        if (containerHeight < 0) return
        // The list is made exactly as tall as the deleted-content container. It is resized only
        // when the heights differ, to avoid a needless layout pass.
        if (commentRecyclerView?.height != containerHeight) {
            commentRecyclerView?.updateLayoutParams {
                height = containerHeight
            }
        }
    }

    private fun updateTitleState(animated: Boolean) {
        if (!isBindingReady) return

        // The title appears only past twice the bar's height. For example, a 150px bar shows it
        // once scrollY exceeds 300. A bar of height 0 always hides it.
        val maxTitleHeight = navigationBar.height * 2.0
        if (navigationBar.height > 0 && (rootScrollView?.scrollY ?: 0) > maxTitleHeight) {
            navigationBar.showTitle(animated)
        } else {
            navigationBar.hideTitle(animated)
        }
    }

    private var contentDeletedLayoutChangeListener =
        View.OnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (oldBottom != bottom || oldTop != top) {
                updateRecyclerViewHeightIfNeeded()
            }
        }

    private fun cacheKeyboardOpenState() {
        // Positive menu state means the keyboard is up, per the keyboard listener.
        openSoftInputFlag = commentPublishHelper.getMenuState() > 0
    }

    fun showToast(@StringRes resId: Int, style: ToastBuilder.ToastStyle) {
        val context = context ?: return
        // Cancelling the previous toast keeps rapid calls from queueing messages.
        toast?.cancel()
        val message = getString(resId)
        toast = ToastBuilder(context)
            .setStyle(style)
            .setText(message)
            .build()
        toast?.show()
    }

    private fun setLastScrollY(value: Int?) {
        // Null is ignored, so a missing scroll view does not erase a saved offset.
        if (value == null) {
            return
        }
        lastScrollY = value
    }

    companion object {
        /**
         * Displayed comment images keep their longer side at the top of this range, and the
         * shorter side is clamped into it.
         */
        private val commentImageSizeRange: ClosedRange<Int> =
            ScreenUtils.dpToPx(60)..ScreenUtils.dpToPx(160)

        /**
         * The longer side is fixed at max, and the shorter side is max times the aspect ratio,
         * clamped to [min, max]. With 160dp as 480px and 60dp as 180px: 1000×500 gives ratio 0.5
         * and 480×240, 1000×100 gives 48, raised to 480×180, and 300×600 gives 240×480. A 0×0
         * image counts as landscape with ratio 0, giving max×min.
         */
        fun calculateCommentImageSize(image: DomoImage): Size {
            val maxSize =
                commentImageSizeRange.endInclusive.toFloat() // 最大边长（px）
            val minSize = commentImageSizeRange.start.toFloat() // 最小边长（px）

            val width = image.width
            val height = image.height

            return if (width >= height) {
                // 横向或正方形：宽度为最大边
                val ratio = if (image.width > 0) image.height
                    .toFloat() / image.width else 0f
                val scaledHeight = maxSize * ratio
                val finalHeight = maxOf(minOf(maxSize, scaledHeight), minSize).toInt()
                Size(commentImageSizeRange.endInclusive, finalHeight) // 宽度不变，保持 maxSize
            } else {
                // 纵向：高度为最大边
                val ratio = if (image.height > 0) image.width
                    .toFloat() / image.height else 0f
                val scaledWidth = maxSize * ratio
                val finalWidth = maxOf(minOf(maxSize, scaledWidth), minSize).toInt()
                Size(finalWidth, commentImageSizeRange.endInclusive) // 高度不变，保持 maxSize
            }
        }
    }
}
