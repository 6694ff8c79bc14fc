/*
 * Keeps the state of one comment composer (bound input view, optional image attachment, reply
 * target and bottom-menu flag) and turns it into a published comment. publish shows a loading
 * dialog. If the attachment has a local image but no remote one, it goes through uploadAndPublish,
 * which stores the uploaded image on the attachment; otherwise it goes straight to publishComment.
 * publishComment validates the text length and sends the request. On success it clears the text
 * and attachment, hides the keyboard and dismisses the dialog. setCommentInput only refreshes the
 * hint, so attachment and menu state set earlier are not pushed to the new view.
 */
package commentpublish

import android.app.Dialog
import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import analytics3.LengthBound
import analytics3.TextLengthValidator
import analytics3.UploadImageType
import api.DomoApiClient
import app.permission.ToastBuilder
import app.posts.addUserPrefix
import app.prirozo.EditorImage
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.dialog.ActivityResolver
import rx.DialogUtils
import com.talribex.community.editor.CommentInputView
import com.talribex.community.service.model.Comment
import com.talribex.community.service.model.CommentBase
import com.talribex.community.service.model.CommentCreate
import com.talribex.community.service.model.DomoImage
import com.talribex.community.service.model.SimpleUser
import com.talribex.community.usercenter.UserCenter

class CommentPublishHelper(private val context: Context) {

	/**
	 * Null until setCommentInput is called; every view update made through it is skipped while
	 * null.
	 */
	private var commentInput: CommentInputView? = null
	private var attachment: EditorImage? = null
	private var replyTarget: ReplyTarget? = null
	private var loadingDialog: Dialog? = null
	/**
	 * Any positive value shows the bottom menu; zero or a negative value hides it.
	 */
	private var menuState = 0

	fun setCommentInput(input: CommentInputView) {
		this.commentInput = input
		updateHint()
	}

	fun setAttachment(value: EditorImage?) {
		attachment = value
		// The view receives null when the attachment or its local image is null, which clears the
		// preview.
		commentInput?.commentImage = value?.localImage?.uri
	}

	fun setMenuState(value: Int) {
		menuState = value
		commentInput?.isShowBottomMenu = menuState > 0
	}

	fun setReplyTarget(value: ReplyTarget?) {
		replyTarget = value
		updateHint()
	}

	fun setReplyTo(value: CommentBase?) {
		// Keeps only the comment id and the simplified user; a null argument clears the target,
		// and the hint falls back to the default.
		replyTarget = value?.let { ReplyTarget(it.id, it.user.toSimple()) }
		updateHint()
	}

	/**
	 * Reads the text before clearing it and returns null when no input is bound. It also drops the
	 * attachment, including any remote image stored by an upload.
	 */
	fun consumeCommentText(hideKeyboard: Boolean = true): String? {
		val finalComment = commentInput?.getCommentEditText()?.text?.toString()

		// Clear state
		commentInput?.getCommentEditText()?.setText("")
		setAttachment(null)

		if (hideKeyboard) {
			hideKeyboard()
		}

		return finalComment
	}

	fun dismissLoading() {
		// If host activity is destroyed, do not make additional access
		if (loadingDialog?.let { ActivityResolver.findActivity(it) }?.isDestroyed == true) {
			return
		}

		loadingDialog?.let { DialogUtils.dismiss(it) }
		loadingDialog = null
	}

	fun getAttachment(): EditorImage? {
		return attachment
	}

	fun getMenuState(): Int {
		return menuState
	}

	fun getReplyTargetId(): String? {
		return replyTarget?.commentId
	}

	fun getReplyUsername(): String? {
		return replyTarget?.user?.username
	}

	fun hideKeyboard() {
		commentInput?.let { input ->
			input.clearFocus()
			val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
			imm.hideSoftInputFromWindow(input.getCommentEditText().windowToken, 0)
		}
	}

	fun focusInput() {
		commentInput?.autoFocus()
	}

	fun updateHint() {
		val replyUsername = getReplyUsername()
		if (replyUsername != null) {
			// When replying to user alice, the hint is the reply string, a space, then alice
			// passed through addUserPrefix.
			commentInput?.getCommentEditText()?.hint = context.getString(R.string.reply) + " " + replyUsername.addUserPrefix()
		} else {
			commentInput?.getCommentEditText()?.hint = context.getString(R.string.comment_input_hint)
		}
	}

	private fun showError(msg: String) {
		// dismissLoading does nothing when no dialog is held, so callers that already dismissed it
		// can still call this.
		dismissLoading()
		ToastBuilder(context).setStyle(ToastBuilder.ToastStyle.ERROR).setText(msg).show()
	}

	fun showLoading() {
		// Any earlier dialog is dismissed before the new one is created, so repeated calls do not
		// stack dialogs.
		loadingDialog?.let { DialogUtils.dismiss(it) }
		loadingDialog = DomoLoadingView.createDialog(context)
		loadingDialog?.let { DialogUtils.show(it) }
	}

	fun publish(
		postId: String,
		replyId: String?,
		success: (Comment) -> Unit,
		failure: () -> Unit,
	) {
		showLoading()

		// Uploads only when an image is attached but has no remote ref yet. A missing user or
		// token dismisses the loading dialog and calls failure.
		if (attachment?.remoteImage == null && attachment != null) {
			// The attachment has not been uploaded yet and needs to be uploaded first
			val user = UserCenter.instance().getCurrentUser() ?: return run { dismissLoading(); failure() }
			// A user with a null token takes the same path as a missing user: the dialog is
			// dismissed and failure runs, with no toast.
			val token = user.token ?: return run { dismissLoading(); failure() }
			uploadAndPublish(postId, replyId, success, failure, token)
		} else {
			// No attachment, or it is already uploaded: publish directly
			publishComment(postId, replyId, success, failure)
		}
	}

	/**
	 * 上传 attachment 并发布
	 */
	private fun uploadAndPublish(
		postId: String,
		replyId: String?,
		success: (Comment) -> Unit,
		failure: () -> Unit,
		token: String,
	) {
		// Start uploading
		val attach = attachment?.localImage ?: return

		val appHolder = DimoCommunity.imageEncoder() ?: return
		// Only the single local image is sent, and only the first uploaded result is used.
		val images = listOf(attach)
		appHolder.uploadImages(
			context,
			UploadImageType.COMMENT_IMAGE,
			token,
			images,
			onSuccess = { imageUploaded ->
				// Store the uploaded image as the remote ref
				val remoteImage = imageUploaded.firstOrNull()
				if (remoteImage != null) {
					val remoteRef = DomoImage(remoteImage.uri, remoteImage.width, remoteImage.height)
					// When the result list is empty, no remote image is set and the comment is
					// still published, just without an image.
					getAttachment()?.remoteImage = remoteRef
				}

				publishComment(postId, replyId, success, failure)
			},
			onFailure = {
				dismissLoading()
				failure()
				showError(context.getString(R.string.common_error_network))
			}
		)
	}

	/**
	 * 发布评论
	 */
	fun publishComment(
		postId: String,
		replyId: String?,
		success: (Comment) -> Unit,
		failure: () -> Unit,
	) {
		// Extract remote images
		val remoteAttachment = attachment?.remoteImage
		val content = commentInput?.getCommentEditText()?.text.toString()
		// The second argument says whether the comment has no attachment. A null result means the
		// text passed; otherwise the result carries the bound that was broken and the limit.
		when (val r = TextLengthValidator.checkImageTextLength(content, attachment == null)) {
			null -> {
				// Start publish
				DomoApiClient.createComment(
					CommentCreate(postId, content, remoteAttachment, replyId),
					success = {
						// Consume inputs
						consumeCommentText()

						// Dismiss loading
						dismissLoading()

						// Show success toast
						ToastBuilder(context).setStyle(ToastBuilder.ToastStyle.NORMAL).setText(context.getString(R.string.publish_success)).show()

						// Make callbacks
						success(it)
					},
					failure = { _, code ->
						dismissLoading()
						failure()
						val err = code?.localizedDescription(context) ?: context.getString(R.string.common_error_network)
						showError(err)
					}
				)
			}
			else -> {
				val lengthTipMsg = when (r.typeValue) {
					LengthBound.LOWER_BOUND -> {
						// r.lengthValue is formatted into the message as the limit that was not
						// reached or was exceeded.
						context.getString(R.string.comment_lower_bound_limit_error_format, r.lengthValue)
					}
					LengthBound.UPPER_BOUND -> {
						context.getString(R.string.comment_upper_bound_limit_error_format, r.lengthValue)
					}
				}

				ToastBuilder(context)
					.setStyle(ToastBuilder.ToastStyle.ERROR)
					.setText(lengthTipMsg)
					.show()
				// On a length error the text and attachment are kept, and neither success nor
				// failure is invoked.
				dismissLoading()
			}
		}
	}

	// comment being replied to
	data class ReplyTarget(val commentId: String, val user: SimpleUser)
}
