/*
 * Shows the account-cancellation notice and keeps the next step locked behind an agreement
 * checkbox. onCreate reads the token from the intent, then initView builds the agreement text and
 * wires up the checkbox and next button. The token must be set before the button launches the
 * reason picker. When the picker reports success, this screen sets RESULT_OK and closes, and
 * ResultContract turns that into true for the caller.
 */
package com.talribex.community.cancelaccount

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat
import app.agreement.setClickableSpan
import app.ui.effects.clipToOutline
import app.util2.ScreenUtils
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoBaseActivity
import com.talribex.community.R
import com.talribex.community.databinding.DomoCancelAccountAlertActivityBinding
import rx.setOnSingleClickListener

class DomoCancelAccountAlertActivity : DomoBaseActivity() {

    private lateinit var binding: DomoCancelAccountAlertActivityBinding

    private lateinit var cancelAccountToken: String
    /**
     * The activity tracks the agreement itself; the checkbox view changes only through
     * setAgreedTerm.
     */
    private var isAgreedTerm = false

    /**
     * Registered as a field initializer so that registration happens before the activity starts,
     * as the result API requires. A false result leaves this screen open.
     */
    private val reasonPickerResultLauncher =
        registerForActivityResult(DomoCancelAccountReasonPickerActivity.ResultContract()) { result ->
            if (result) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    /**
     * The prefix is colored over its own range, from 0 up to the prefix length. Outside overseas
     * builds, the must-know text is appended after it and made clickable through setClickableSpan
     * with a TermsLinkSpan.
     */
    private fun initLogoutAgreementText(): SpannableStringBuilder {
        val termsPrefix = getString(R.string.domo_agreement_header_text)
        val prefixColor = ContextCompat.getColor(this, R.color.domo_primary_text_color)
        val termsHighlightColor = ContextCompat.getColor(this, R.color.domo_gunmetal_text_color)
        val termsHighlight = getString(R.string.domo_cancel_account_must_know_text)

        val agreementSpannableText = SpannableStringBuilder()
        agreementSpannableText.append(termsPrefix)
        agreementSpannableText.setSpan(
            ForegroundColorSpan(prefixColor),
            0,
            termsPrefix.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        if (!DimoCommunity.isOverseas()) {
            agreementSpannableText.append(termsHighlight)
            agreementSpannableText.setClickableSpan(
                termsHighlight,
                TermsLinkSpan(termsHighlightColor, this)
            )
        }

        return agreementSpannableText
    }

    private fun initView() {
        binding.nextButton.clipToOutline()
        // Clickable spans in the agreement text only receive taps when this movement method is
        // set.
        binding.logoutAgreementTextView.movementMethod = LinkMovementMethod.getInstance()
        // Overseas builds get plain agreement text with no link and show the extra tip; other
        // builds get the spannable text with the clickable terms link.
        if (DimoCommunity.isOverseas()) {
            binding.logoutAgreementTextView.text = getString(R.string.cancel_account_agree_text_oversea)
            binding.tipsTextView5.visibility = View.VISIBLE
        } else {
            binding.logoutAgreementTextView.text = initLogoutAgreementText()
            binding.tipsTextView5.visibility = View.GONE
        }
        binding.logoutAgreeCheckBox.setOnClickListener {
            setAgreedTerm(!isAgreedTerm)
        }

        // Taps are ignored until the terms are agreed; the button only looks disabled through its
        // background color.
        binding.nextButton.setOnSingleClickListener {
            if (!isAgreedTerm) {
                return@setOnSingleClickListener
            }

            reasonPickerResultLauncher.launch(
                DomoCancelAccountReasonPickerActivity.ResultContract.Input(
                    cancelAccountToken
                )
            )
        }
    }

    private fun setAgreedTerm(isAgreed: Boolean) {
        // Returns early when the state is unchanged, so repeated calls don't reapply the image
        // state or background.
        if (isAgreed == isAgreedTerm) return
        isAgreedTerm = isAgreed

        if (isAgreed) {
            binding.logoutAgreeCheckBox.setImageState(CHECKED_STATE_SET, false)
            binding.nextButton.setBackgroundResource(R.color.domo_static_green)
        } else {
            // 反选
            binding.logoutAgreeCheckBox.setImageState(IntArray(0), false)
            binding.nextButton.setBackgroundResource(R.color.separator_view_color)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtils.setStatusBarColor(this, R.color.domo_background)
        binding = DomoCancelAccountAlertActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupActionBar(binding.toolBar)

        // A missing extra becomes an empty string, so the lateinit field is always set before
        // initView runs.
        cancelAccountToken = intent.getStringExtra(EXTRA_CANCEL_ACCOUNT_TOKEN) ?: ""

        initView()
    }

    class ResultContract() :
        ActivityResultContract<ResultContract.Input, Boolean>() {
        data class Input(val cancelAccountToken: String)
        override fun createIntent(context: Context, input: Input): Intent {
            return Intent(context, DomoCancelAccountAlertActivity::class.java).apply {
                putExtra(EXTRA_CANCEL_ACCOUNT_TOKEN, input.cancelAccountToken)
            }
        }

        /**
         * Only RESULT_OK counts as success; cancellation or any other code maps to false, with or
         * without an intent.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            if (resultCode == RESULT_OK) {
                return true
            }
            return false
        }
    }

    companion object {
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)

        private const val EXTRA_CANCEL_ACCOUNT_TOKEN = "token"
    }
}
