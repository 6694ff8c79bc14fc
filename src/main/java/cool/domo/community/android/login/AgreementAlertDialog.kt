package cool.domo.community.android.login

import analytics.CommunityHost
import android.app.Activity
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.agreement.setClickableSpan
import app.agreement2.AgreementSettings
import app.domo.usercenter.LinkUrls
import click.ColoredClickableSpan
import com.talribex.community.web.DomoWebActivity
import cool.domo.community.android.R
import cool.domo.community.android.databinding.AgreementAlertDialogBinding
import rx.DialogUtils

/**
 * The privacy agreement asked once, before the login entry sets up anything that needs consent.
 * Agreeing is stored, runs what waits for consent and then the action; disagreeing closes the screen.
 */
class AgreementAlertDialog(private val activity: Activity) {

    fun showIfNeeded(onAgreed: () -> Unit) {
        if (AgreementSettings.hasReachedAgreement()) {
            onAgreed()
            return
        }
        val content = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        val binding = AgreementAlertDialogBinding.inflate(activity.layoutInflater, content)
        binding.title.text = activity.getString(R.string.domo_login_alert_agreement_title)
        binding.subtitle.text = activity.getString(R.string.domo_login_alert_agreement_sub_title)
        // As the login page's agreement links: a tap on the policy opens it in the web page.
        val textPrivacyPolicy = activity.getString(R.string.domo_privacy_policy)
        binding.agreementTextView.movementMethod = LinkMovementMethod.getInstance()
        binding.agreementTextView.text = SpannableString(textPrivacyPolicy).apply {
            setClickableSpan(textPrivacyPolicy, object : ColoredClickableSpan(ContextCompat.getColor(activity, R.color.domo_static_green)) {
                override fun onClick(view: View) {
                    activity.startActivity(DomoWebActivity.createIntent(activity, LinkUrls.privacyPolicyUri.toString()))
                }
            })
        }
        val dialog = DialogUtils.createDialog(activity, content)
        dialog.setCancelable(false)
        binding.agreeButton.setOnClickListener {
            AgreementSettings.setReachedAgreement(true)
            CommunityHost.initAfterPrivacy(activity.application)
            DialogUtils.dismiss(dialog)
            onAgreed()
        }
        binding.disagreeButton.setOnClickListener {
            DialogUtils.dismiss(dialog)
            activity.finish()
        }
        DialogUtils.show(dialog)
    }
}
