/*
 * Shows the login agreement alert and forwards its three kinds of tap to a single Listener. The
 * agree and disagree buttons are wired once, at construction. setAgreements builds a single
 * spanned string in which each agreement title is its own link. Until setListener is called, every
 * tap is ignored.
 */
package com.talribex.usercenter

import android.content.Context
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.talribex.usercenter.databinding.IkucAgreementsAlertDialogBinding

/**
 * The login agreement alert: a title, a subtitle, the agreements as links, and agree / disagree
 * buttons that report to the listener.
 */
class AgreementAlertDialogContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * One agreement link: the text shown and the page it stands for.
     */
    data class Agreement(val title: String, val uri: Uri)

    /**
     * The owner of the dialog handles these; this view only reports the taps.
     */
    interface Listener {
        fun onAgree()
        fun onDisagree()
        fun onAgreementClicked(agreement: Agreement)
    }

    private val binding = IkucAgreementsAlertDialogBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Replaced by each setListener call; the button and span lambdas read it at tap time, so a
     * later listener still receives taps.
     */
    private var listener: Listener? = null

    val titleTextView: TextView get() = binding.title
    val subTitleTextView: TextView get() = binding.subtitle

    init {
        orientation = VERTICAL
        binding.agreeButton.setOnClickListener { listener?.onAgree() }
        binding.disagreeButton.setOnClickListener { listener?.onDisagree() }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /** Lists the agreements as links in the accent colour; a tap reports the agreement. */
    fun setAgreements(agreements: List<Agreement>, accentColor: Int) {
        // Each call rebuilds the text from scratch and replaces the earlier one; an empty list
        // leaves the text empty.
        val text = SpannableStringBuilder()
        agreements.forEachIndexed { index, agreement ->
            if (index > 0) text.append(" ")
            val start = text.length
            text.append(agreement.title)
            // The span captures its own agreement, so a tap reports exactly the title that was
            // touched.
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    listener?.onAgreementClicked(agreement)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = accentColor
                    // Sets the link colour to the accent colour and drops the default underline.
                    ds.isUnderlineText = false
                }
            }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.contentTextView.text = text
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
        binding.contentTextView.movementMethod = LinkMovementMethod.getInstance()
    }
}
