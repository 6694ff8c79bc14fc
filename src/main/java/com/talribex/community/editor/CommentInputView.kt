/*
 * A comment input bar with a single-line text field, a reply button, an optional image preview,
 * and either a bottom menu or a right-side add-image button. The view only toggles visibility and
 * passes taps to a ClickListener registered through setListener. Each text change runs
 * refreshRemainingText, which shows the remaining weighted-character budget. Focusing the field,
 * or calling autoFocus, first shows an agreement dialog when the stored flag is unset and
 * DimoCommunity does not exempt the user. The keyboard is opened from that dialog's callback.
 */
package com.talribex.community.editor

import app.agreement.AgreementDialogs
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import rx.setOnSingleClickListener
import com.bumptech.glide.Glide
import com.talribex.community.DimoCommunity
import com.talribex.community.InputLimits
import com.talribex.community.R
import com.talribex.community.databinding.CommentInputViewBinding
import input.onEnterKey
import app.util2.KeyboardUtils
import app.ui.effects.clipToOutline
import app.ui.effects.clipToRoundedOutline
import analytics3.CommunityPreferences
import app.util2.ScreenUtils
import app.domo.image.weightedLength
import kotlin.math.ceil

class CommentInputView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attr, defStyleAttr) {

    private val binding = CommentInputViewBinding.inflate(LayoutInflater.from(context), this)
    private var listener: ClickListener? = null
    /**
     * A non-null value shows the preview and its remove button, and null hides both. Glide is
     * asked to load the value in either case.
     */
    var commentImage: Uri? = null
        set(value) {
            field = value
            if (value != null) {
                binding.commentImageView.visibility = VISIBLE
                binding.removeCommentImageButton.visibility = VISIBLE
            } else {
                binding.commentImageView.visibility = GONE
                binding.removeCommentImageButton.visibility = GONE
            }
            Glide.with(context).load(value).into(binding.commentImageView)
        }
    /**
     * The bottom menu and the right add-image button are never visible together. The add-image
     * buttons in both places call onClickAddCommentImageButton.
     */
    var isShowBottomMenu = false
        set(value) {
            field = value
            if (value) {
                binding.bottomMenuView.visibility = VISIBLE
                binding.rightAddImageButton.visibility = GONE
            } else {
                binding.bottomMenuView.visibility = GONE
                binding.rightAddImageButton.visibility = VISIBLE
            }
        }



    init {
        setBackgroundResource(R.color.domo_background)
        setPadding(0, 0, 0, ScreenUtils.dpToPx(5))

        with(binding) {
            replyButton.clipToOutline()
            commentImageView.clipToRoundedOutline(ScreenUtils.dpToPx(16))

            rightAddImageButton.setOnSingleClickListener {
                listener?.onClickAddCommentImageButton()
            }
            bottomAddImageButton.setOnSingleClickListener {
                listener?.onClickAddCommentImageButton()
            }
            removeCommentImageButton.setOnClickListener { listener?.onClickRemoveImageButton() }
            commentImageView.setOnSingleClickListener {
                listener?.onClickCommentImageView()
            }
            commentEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    refreshRemainingText()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })

            // Only gaining focus triggers the check. Unlike autoFocus, this path leaves focus on
            // the field while the dialog is shown.
            commentEditText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    if (!CommunityPreferences.isAgreedCommunityConvention && !DimoCommunity.isAgreementExempt()) {
                        AgreementDialogs.showTorratixAgreement(context) {
                            KeyboardUtils.showKeyboard(commentEditText)
                        }
                    }
                }
            }

            // Reject any inserted text that contains a line break
            commentEditText.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
                repeat(end - start) {
                    // Returning an empty string drops the whole inserted chunk, not just the
                    // break. For example, pasting "ab\ncd" inserts nothing.
                    val c = source[start + it]
                    if (c == '\n' || c == '\r') {
                        return@InputFilter ""
                    }
                }
                // Null tells the framework to accept the source text unchanged.
                return@InputFilter null
            })

            // Only the key-up of Enter is handled, so one press runs the steps once. Returning
            // false lets the event continue to the field's default handling.
            commentEditText.setOnKeyListener { view, keyCode, keyEvent ->
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_UP) {
                    commentEditText.clearFocus()
                    onEnterKey(commentEditText)
                }
                return@setOnKeyListener false
            }
        }
    }


    /**
     * Rounds the weighted length up, so a weighted length of 2.5 counts as 3. If the range's upper
     * bound were 300, the label would then read 297. An empty field blanks the label instead of
     * showing the full limit.
     */
    private fun refreshRemainingText() {
        val limit = InputLimits.COMMENT_LENGTH_RANGE.endInclusive.toInt()
        val weightedLength = ceil(binding.commentEditText.text.toString().weightedLength()).toInt()
        if (weightedLength == 0) {
            binding.remainingCountTextView.text = ""
            return
        }
        val remaining = limit - weightedLength
        binding.remainingCountTextView.text = "$remaining"
        // Zero remaining still uses the normal color. Only an overrun, shown as a negative number,
        // switches to the salmon color.
        if (remaining >= 0) {
            binding.remainingCountTextView.setTextColor(Color.parseColor("#5F96C8"))
        } else {
            binding.remainingCountTextView.setTextColor(
                ContextCompat.getColor(context, com.talribex.uikit.R.color.dimo_static_salmon)
            )
        }
    }

    /**
     * These getters expose the inner views so callers can read the text and handle the reply tap
     * themselves.
     */
    fun getCommentEditText(): EditText = binding.commentEditText
    fun getReplyButton(): TextView = binding.replyButton

    fun autoFocus() {
        // The check runs in a posted runnable, after work already queued on the view's thread. In
        // both branches the keyboard is shown only once the agreement requirement is met.
        binding.commentEditText.post {
            if (!CommunityPreferences.isAgreedCommunityConvention && !DimoCommunity.isAgreementExempt()) {
                // Focus is cleared before the dialog appears, and the field regains the keyboard
                // only through the dialog callback.
                binding.commentEditText.clearFocus()
                AgreementDialogs.showTorratixAgreement(context) {
                    KeyboardUtils.showKeyboard(binding.commentEditText)
                }
            } else {
                KeyboardUtils.showKeyboard(binding.commentEditText)
            }
        }
    }

    /**
     * Passing null detaches the listener, so every tap becomes a no-op because each handler calls
     * it through a safe call.
     */
    fun setListener(listener: ClickListener?) {
        this.listener = listener
    }

    interface ClickListener {
        fun onClickAddCommentImageButton()
        fun onClickRemoveImageButton()
        fun onClickCommentImageView()
    }
}
