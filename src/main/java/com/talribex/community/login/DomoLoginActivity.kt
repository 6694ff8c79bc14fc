/*
 * Shows the login screen, where phone login is allowed only once the user has accepted the service
 * terms. The agreement line is one styled string: a coloured header followed by three titles, each
 * opening its web page in DomoWebActivity. The user's acceptance is held in isAgreedTerm, and
 * setAgreedTerm keeps the checkbox image in step with it. The phone button either launches
 * DomoPhoneNumberActivity through phoneNumberResultLauncher or first asks for acceptance in a
 * dialog; a true result closes this screen.
 */
package com.talribex.community.login

import app.agreement.AgreementDialogs
import app.agreement.setClickableSpan
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.talribex.community.R
import com.talribex.community.databinding.DomoLoginActivityBinding
import com.talribex.community.usercenter.DomoPhoneNumberActivity
import com.talribex.community.usercenter.model.LoginWay
import com.talribex.community.web.DomoWebActivity
import app.domo.usercenter.LinkUrls
import click.ColoredClickableSpan
import rx.setOnSingleClickListener
import app.util2.ScreenUtils

class DomoLoginActivity : AppCompatActivity() {
    companion object {
        const val TAG = "DomoLoginActivity"
    }

    private lateinit var binding: DomoLoginActivityBinding

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity is started. A false result leaves the user on this screen.
     */
    internal val phoneNumberResultLauncher = registerForActivityResult(
        DomoPhoneNumberActivity.LoginResultContract(),
        ActivityResultCallback<Boolean> { success ->
            if (success) {
                finish()
            }
        })

    private var isAgreedTerm = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtils.setStatusBarColor(this, R.color.domo_background)

        binding = DomoLoginActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    /**
     * Builds header + terms + "、" + privacy + "、" + minors text. setClickableSpan is given each
     * title's text rather than offsets. Every span click opens DomoWebActivity with that link's
     * URI turned into a string.
     */
    private fun initLoginAgreementText(): SpannableString {
        val prefix = getString(R.string.domo_agreement_header_text)
        val textServiceAgreement = getString(R.string.domo_service_agreement)
        val textPrivacyPolicy = getString(R.string.domo_privacy_policy)
        val textMinorsProtection =
            getString(R.string.domo_personal_information_protection_rules_for_minors)
        val colorPrimary = ContextCompat.getColor(this, R.color.domo_primary_text_color)
        val colorLinkText = ContextCompat.getColor(this, R.color.domo_gunmetal_text_color)
        val spannableText =
            SpannableString("$prefix$textServiceAgreement、$textPrivacyPolicy、$textMinorsProtection")
        // Only the range 0 until prefix.length gets the primary colour. For example, a
        // 10-character header colours indexes 0 to 9, and the titles keep the link colour from
        // their spans.
        spannableText.setSpan(
            ForegroundColorSpan(colorPrimary), 0, prefix.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableText.setClickableSpan(textServiceAgreement, object : ColoredClickableSpan(colorLinkText) {
            override fun onClick(view: View) {
                val url = LinkUrls.termsOfServiceUri.toString()
                startActivity(DomoWebActivity.createIntent(this@DomoLoginActivity, url))
            }
        })
        spannableText.setClickableSpan(textPrivacyPolicy, object : ColoredClickableSpan(colorLinkText) {
            override fun onClick(view: View) {
                val url = LinkUrls.privacyPolicyUri.toString()
                startActivity(DomoWebActivity.createIntent(this@DomoLoginActivity, url))
            }
        })
        spannableText.setClickableSpan(textMinorsProtection, object : ColoredClickableSpan(colorLinkText) {
            override fun onClick(view: View) {
                val url = LinkUrls.MINORS_PROTECTION_URI.toString()
                startActivity(DomoWebActivity.createIntent(this@DomoLoginActivity, url))
            }
        })
        return spannableText
    }

    private fun initView() {
        // A TextView passes touches to ClickableSpan only when it has LinkMovementMethod. Without
        // this line the three titles would not respond.
        binding.loginAgreementTextView.movementMethod = LinkMovementMethod.getInstance()
        // Each click flips the current state, so the checkbox works as a toggle.
        binding.loginAgreeCheckBox.setOnClickListener {
            setAgreedTerm(!isAgreedTerm)
        }
        binding.loginAgreementTextView.text = initLoginAgreementText()

        binding.phoneLoginButton.setOnSingleClickListener {
            if (!isAgreedTerm) {
                // If the terms are not yet accepted, accepting them in the dialog marks them
                // accepted and goes on to launch phone login. A single tap therefore still reaches
                // the next screen.
                AgreementDialogs.showLoginAgreement(this@DomoLoginActivity, null) {
                    setAgreedTerm(true)
                    phoneNumberResultLauncher.launch(
                        DomoPhoneNumberActivity.LoginResultContract.Input(LoginWay.PHONE)
                    )
                }
                // Stops here so that phone login starts only from the dialog's callback and never
                // before the terms are accepted.
                return@setOnSingleClickListener
            }
            phoneNumberResultLauncher.launch(
                DomoPhoneNumberActivity.LoginResultContract.Input(LoginWay.PHONE)
            )
        }
    }

    /**
     * Returns early when the state is unchanged, so the drawable is not loaded again for nothing.
     * Otherwise it stores the new state and swaps the checkbox image to match.
     */
    internal fun setAgreedTerm(agree: Boolean) {
        if (agree == this.isAgreedTerm) {
            return
        }
        this.isAgreedTerm = agree
        binding.loginAgreeCheckBox.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                if (agree) R.drawable.domo_check_box_selected else R.drawable.domo_check_box
            )
        )
    }
}
