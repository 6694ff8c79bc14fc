/*
 * Lets the user enter a web link through an input dialog, checks it, and shows a preview of it in
 * a vertical layout. Confirming the dialog sets postLink, whose setter shows or hides the preview
 * and fires onLinkChanged. The preview view then reports back through the UrlPreviewListener
 * callbacks registered in init. Each callback is ignored unless its uri still equals postLink.
 * They fill linkTitle, the preview and the button text, and a successful response also passes the
 * title to onLinkPreviewViewChanged.
 */
package com.talribex.community.createPost

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import analytics3.AnalyticsEvent
import analytics3.TextNormalizer
import analytics3.isWebUrl
import analytics3.toUriOrNull
import app.permission.ToastBuilder
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.databinding.CreateLinkPostViewBinding
import com.talribex.uikit.dialog.InputDialogView
import rx.DialogUtils
import rx.dismissSafely
import rx.setOnSingleClickListener
import rx.showSafely
import urlpreview.UrlInfo
import urlpreview.UrlPreviewListener
import urlpreview.isBlankOrNullText

class CreateLinkPostView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), UrlPreviewListener {
    /**
     * Inflating with this as the parent attaches the binding's views directly to this
     * LinearLayout.
     */
    private val binding = CreateLinkPostViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Held so that the next message can cancel the toast still on screen instead of queueing
     * behind it.
     */
    private var currentToast: Toast? = null

    /**
     * The setter copies every assignment into the preview view, including the ones made by the
     * preview callbacks below.
     */
    var linkTitle: String = ""
        set(value) {
            field = value
            binding.linkPreviewView.title = field
        }

    /**
     * A non-null link shows the preview container and hands the uri to the preview view, and null
     * hides and clears it. Both paths then call onLinkChanged.
     */
    var postLink: Uri? = null
        set(value) {
            field = value
            if (value != null) {
                binding.createPostLinkPreviewViewContainer.visibility = VISIBLE
                binding.linkPreviewView.uri = value
                binding.linkInputButtonText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.domo_text_black_and_white
                    )
                )
            } else {
                binding.createPostLinkPreviewViewContainer.visibility = GONE
                binding.linkPreviewView.uri = null
                binding.linkInputButtonText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.domo_primary_text_color
                    )
                )
            }
            onLinkChanged()
        }

    var onLinkChanged: () -> Unit = {}
    /**
     * Called only from onPostResponse, with the resolved title; the error path does not call it.
     */
    var onLinkPreviewViewChanged: (String) -> Unit = {}

    init {
        binding.createPostLinkInputButton.setOnSingleClickListener {
            showLinkInputDialog()
        }
        setBackgroundResource(R.color.domo_background)
        orientation = VERTICAL
        // Registers this view as the listener, so preview results arrive in onError and
        // onPostResponse.
        binding.linkPreviewView.setCallback(this)
        binding.createPostLinkInputButton.clipToRoundedOutline(ScreenUtils.dpToPx(12))
        binding.addLinkIcon.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.add_link_button_icon_color
            )
        )
    }

    private fun showToast(text: String, toastStyle: ToastBuilder.ToastStyle) {
        currentToast?.cancel()
        currentToast = ToastBuilder(context)
            .setStyle(toastStyle)
            .setText(text)
            .build()
        currentToast?.show()
    }

    /**
     * Opens an input dialog prefilled with the current link when one is set, so the user can edit
     * it.
     */
    fun showLinkInputDialog() {
        val contentView = InputDialogView(context).apply {
            editText.hint = context.getString(R.string.input_url_dialog_hint)
            setTitle(context.getString(R.string.domo_link))
            editText.setText(postLink?.toString())
        }

        val dialog = DialogUtils.createDialog(context, contentView)

        contentView.confirmButton.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.domo_static_green
            )
        )
        contentView.confirmButton.text = context.getString(R.string.domo_dialog_confirm_text)
        contentView.cancelButton.text = context.getString(R.string.domo_cancel)

        // handleConfirm dismisses the dialog only when the input is accepted, so on an error the
        // dialog stays open for correction.
        contentView.confirmButton.setOnClickListener {
            handleConfirm(contentView, this, dialog)
        }

        contentView.cancelButton.setOnClickListener {
            handleCancel(contentView, dialog)
        }

        dialog.showSafely()
        contentView.requestFocusAndShowKeyboard()
    }

    private fun handleConfirm(
        contentView: InputDialogView,
        linkPostView: CreateLinkPostView,
        dialog: Dialog
    ) {
        // Only empty text is caught here; whitespace-only input passes and is then judged by the
        // URL check below.
        if (contentView.editText.text.isNullOrEmpty()) {
            linkPostView.showToast(
                linkPostView.context.getString(R.string.post_link_can_not_empty),
                ToastBuilder.ToastStyle.ERROR
            )
            return
        }

        // The normalized text must both pass isWebUrl and parse to a Uri; if either fails, the
        // link_invalid toast is shown and postLink keeps its old value.
        val url = TextNormalizer.normalizeUrl(contentView.editText.text)
        val uri = url.toUriOrNull()
        if (!url.isWebUrl() || uri == null) {
            linkPostView.showToast(
                linkPostView.context.getString(R.string.link_invalid),
                ToastBuilder.ToastStyle.ERROR
            )
            return
        }

        // Going through the setter shows the preview container and fires onLinkChanged.
        linkPostView.postLink = uri
        // The button shows the raw typed text until a preview callback replaces it with the uri
        // string.
        linkPostView.binding.linkInputButtonText.text = contentView.editText.text.toString()
        linkPostView.binding.createPostLinkPreviewViewContainer.visibility = VISIBLE
        linkPostView.binding.linkPreviewView.uri = uri
        dialog.dismissSafely()
    }

    private fun handleCancel(
        contentView: InputDialogView,
        dialog: Dialog
    ) {
        // Cancelling leaves postLink and the preview as they were.
        contentView.closeKeyboard()
        dialog.dismissSafely()
    }

    override fun onError(uri: Uri, error: String) {
        // A result for a link that was replaced meanwhile is dropped.
        if (uri != postLink) return
        // An existing title is kept; only an empty one falls back to the unnamed string, while the
        // preview gets no UrlInfo.
        linkTitle =
            linkTitle.ifEmpty { context.getString(R.string.unnamed) }
        binding.linkPreviewView.setData(uri, null)
        binding.linkPreviewView.title = linkTitle
        binding.linkInputButtonText.text = "${postLink.toString()}"
        binding.addLinkIcon.visibility = GONE
    }

    override fun onPostResponse(uri: Uri, result: UrlInfo) {
        // Ignore responses for a link that is no longer the current one
        if (uri != postLink) return

        binding.linkPreviewView.setData(uri, result)
        // Title precedence: the current linkTitle, then result.title if not blank, else the
        // unnamed string. With linkTitle "" and result.title "News" this gives "News"; with
        // linkTitle "Mine" it keeps "Mine".
        val title = linkTitle.ifEmpty {
            if (!isBlankOrNullText(result.title)) result.title else context.getString(R.string.unnamed)
        }
        // The resolved title may be null, so it is stored as empty text to keep linkTitle
        // non-null.
        linkTitle = title ?: ""
        binding.linkPreviewView.title = title
        onLinkPreviewViewChanged(linkTitle)
        binding.addLinkIcon.visibility = GONE
        binding.linkInputButtonText.text = "$uri"
        // Success is reported only when an analytics provider is available.
        DimoCommunity.getAnalyticsProvider()?.reportEvent(AnalyticsEvent.POST_EDITOR_ADD_LINK_SUCCESS.eventName, null)
    }
}
