/*
 * Draws the controls laid over a full-screen image or video viewer: a close button, a save button,
 * a page counter and a post footer menu, with the top and bottom bars padded clear of the system
 * bars. A host calls setData with the post and a footer listener, then sets currentPosition as the
 * user pages. It registers an ImageOverlayViewListener to receive close, comment and save events.
 * The stored post decides both the counter's total and whether saving opens a choice between image
 * and MP4.
 */
package com.talribex.community.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import app.post.timeline.PostTimelineViewType
import app.ui.effects.clipToOutline
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talribex.community.R
import com.talribex.community.databinding.DomoImageOverlayViewBinding
import com.talribex.community.databinding.DomoImagePlayerBottomSheetDialogBinding
import com.talribex.community.post.PostTimelineFooterView
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.service.model.VoteDirection
import rx.dismissSafely
import rx.setOnSingleClickListener
import rx.showSafely
import timeline.ModeratorAction as ModMenuAction

/**
 * 图片浏览上层 UI
 */
@StabilityInferred(parameters = 0)
class DomoImageOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    internal val binding: DomoImageOverlayViewBinding =
        DomoImageOverlayViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Receives the close, comment and save events; while it is null, those taps do nothing.
     */
    private var listener: ImageOverlayViewListener? = null

    init {
        binding.bottomMenu.isImageOverlayViewMenu = true
        binding.saveButton.clipToOutline()

        binding.closeButton.setOnSingleClickListener {
            listener?.onClose()
        }
        // A post with a video opens a sheet to choose between image and MP4. Otherwise the image
        // at currentPosition is saved at once, and nothing happens while the position is unset.
        binding.saveButton.setOnSingleClickListener {
            post?.video?.let { _ ->
                showBottomDialog()
            } ?: run {
                currentPosition?.let { listener?.onSaveImage(it) }
            }
        }
    }

    private var post: PostTimelineBase? = null

    /**
     * The counter shows a one-based index over the stored post's image count, so position 0 of a
     * three-image post passes 1 and 3 to the string. Set it after setData, because the total is
     * read from post and is 0 when there is no post. A null value keeps the old text.
     */
    var currentPosition: Int? = null
        set(value) {
            value?.let {
                binding.pageDetailText.text =
                    context.getString(
                        R.string.images_progress_text,
                        it.plus(1),
                        post?.images?.size ?: 0
                    )
            }
            field = value
        }

    private fun setPost(value: PostTimelineBase?) {
        value?.also {
            binding.bottomMenu.setData(it)
        } ?: run {
            binding.bottomMenu.setData(null)
        }
        // The counter is shown only for posts with two or more images.
        value?.also {
            val visibility =
                if ((it.images?.size ?: 0) >= 2) View.VISIBLE else View.GONE
            binding.pageDetailText.visibility = visibility
        } ?: run {
            binding.pageDetailText.visibility = View.GONE
        }
        post = value
    }

    /**
     * Adapts the host's footer listener for the viewer. Share and moderator actions are dropped,
     * comments also notify the overlay listener, and votes are always reported with the
     * IMAGE_VIEWER type.
     */
    private class FooterListener(
        val listener: PostTimelineFooterView.PostBottomMenuListener,
        val view: DomoImageOverlayView,
    ) : PostTimelineFooterView.PostBottomMenuListener {
        override fun onClickShareButton(postId: String) {
            // ignore
        }

        override fun onClickComment(postId: String) {
            listener.onClickComment(postId)
            view.listener?.onComment()
        }

        override fun onClickVote(
            direction: VoteDirection,
            postId: String,
            source: PostTimelineViewType,
            callback: ((PostTimelineBase) -> Unit)?,
        ) {
            // The incoming callback is not passed on; the updated post refreshes only the bottom
            // menu and leaves the stored post as it was.
            listener.onClickVote(
                direction = direction,
                postId = postId,
                type = PostTimelineViewType.IMAGE_VIEWER,
            ) {
                // 更新底部菜单的数据
                view.binding.bottomMenu.setData(it)
            }
        }

        override fun onClickModeratorPopMenuItem(item: ModMenuAction, base: PostTimelineBase?) {
            // ignore
        }
    }

    /**
     * 将帖子信息传递给底部菜单
     */
    fun setData(base: PostTimelineBase?, listener: PostTimelineFooterView.PostBottomMenuListener?) {
        setPost(base)
        // Without a footer listener the menu is hidden, even when a post was given.
        listener?.also {
            binding.bottomMenu.setPostBottomMenuViewListener(FooterListener(it, this))
            binding.bottomMenu.visibility = View.VISIBLE
        } ?: run {
            binding.bottomMenu.visibility = View.GONE
        }
    }

    /**
     * 设置页面控制回调
     */
    fun setImageOverlayViewListener(listener: ImageOverlayViewListener?) {
        this.listener = listener
    }

    override fun onApplyWindowInsets(insets: WindowInsets?): WindowInsets {
        // Only system bar insets are used, and each call overwrites the padding; null insets reset
        // both bars to zero padding.
        val windowInsets = insets?.let {
            WindowInsetsCompat
                .toWindowInsetsCompat(insets)
                .getInsets(WindowInsetsCompat.Type.systemBars())
        }
        // 更新顶部视图
        binding.topMenu.setPadding(0, windowInsets?.top ?: 0, 0, 0)
        // 更新底部视图
        binding.bottomMenu.setPadding(0, 0, 0, windowInsets?.bottom ?: 0)
        return super.onApplyWindowInsets(insets)
    }

    interface ImageOverlayViewListener {
        fun onClose()
        fun onComment()
        fun onSaveImage(position: Int)
        fun onSaveMp4(position: Int)
    }

    /**
     * A fresh sheet is built on each tap, and both save buttons leave it open while
     * currentPosition is null.
     */
    private fun showBottomDialog() {
        val ctx = context ?: return
        val dialog = BottomSheetDialog(ctx)

        val bottomSheetBinding: DomoImagePlayerBottomSheetDialogBinding =
            DomoImagePlayerBottomSheetDialogBinding.inflate(LayoutInflater.from(ctx))

        bottomSheetBinding.saveImageButton.setOnSingleClickListener {
            currentPosition?.let {
                listener?.onSaveImage(it)
                dialog.dismissSafely()
            }
        }
        bottomSheetBinding.saveToMp4Button.setOnSingleClickListener {
            currentPosition?.let {
                listener?.onSaveMp4(it)
                dialog.dismissSafely()
            }
        }
        bottomSheetBinding.cancelButton.setOnClickListener {
            dialog.dismissSafely()
        }

        dialog.setContentView(bottomSheetBinding.root)

        try {
            // After setContentView, the inflated layout sits inside the sheet's container, and
            // making that container transparent leaves only the inflated layout visible. If this
            // fails, the error is printed and the sheet is still shown.
            val parent = bottomSheetBinding.root.parent
            (parent as? ViewGroup)?.setBackgroundResource(android.R.color.transparent)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        dialog.showSafely()
    }
}
