package com.talribex.community.custom

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.talribex.community.databinding.BaseAgreementAlertDialogBinding

/**
 * The content of the community-convention and AI-artwork agreement alerts; the caller fills the
 * texts and handles the two buttons.
 */
class DomoAgreementDialogContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = BaseAgreementAlertDialogBinding.inflate(LayoutInflater.from(context), this)

    val title: TextView get() = binding.title
    val subTitle: TextView get() = binding.subtitle
    val contentTextView: TextView get() = binding.contentTextView
    val agreeTextView: TextView get() = binding.agreementText
    val agreeButton: TextView get() = binding.agreeButton
    val disagreeButton: TextView get() = binding.disagreeButton

    init {
        orientation = VERTICAL
        // The agreement line carries a clickable span.
        binding.agreementText.movementMethod = LinkMovementMethod.getInstance()
    }
}
