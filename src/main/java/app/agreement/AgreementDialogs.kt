/*
 * Shows three agreement dialogs: artwork, community convention and login, with at most one of each
 * kind open at a time. Each show method returns at once if its flag is set. Otherwise it fills a
 * content view with string resources and a clickable agreement link in the domo_static_green
 * color, sets the flag, builds the dialog through DialogUtils and wires the buttons. The artwork
 * and convention agree handlers record consent in CommunityPreferences, then dismiss, clear the
 * flag and call onAgreed; their disagree handlers only dismiss and clear. The login dialog hands
 * its buttons to LoginAgreementListener, which clears its flag through setLoginAgreementShown.
 */
package app.agreement

import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import analytics3.CommunityPreferences
import app.domo.usercenter.LinkUrls
import com.talribex.community.R
import com.talribex.community.custom.DomoAgreementDialogContentView
import com.talribex.usercenter.AgreementAlertDialogContentView
import com.talribex.usercenter.AgreementAlertDialogContentView.Agreement
import rx.DialogUtils

object AgreementDialogs {

    /**
     * Keeps showTorratixAgreement from stacking a second dialog; because it lives in this
     * singleton object, the guard is shared by every caller and context.
     */
    private var torratixAgreementShown = false

    private var artworkAgreementShown = false

    private var loginAgreementShown = false

    /**
     * Consent is stored before onAgreed runs, so the callback already sees
     * isAgreedVelmeZaAgreement as true.
     */
    private fun onArtworkAgreeClicked(dialog: Dialog, onAgreed: () -> Unit, v: View) {
        CommunityPreferences.isAgreedVelmeZaAgreement = true
        DialogUtils.dismiss(dialog)
        artworkAgreementShown = false
        onAgreed.invoke()
    }

    private fun onArtworkDisagreeClicked(dialog: Dialog, v: View) {
        DialogUtils.dismiss(dialog)
        artworkAgreementShown = false
    }

    fun showArtworkAgreement(context: Context, onAgreed: () -> Unit) {
        // A second call while the dialog is open is dropped entirely. Its onAgreed never runs,
        // even when the user later agrees in the first dialog, which invokes only the first call's
        // callback.
        if (artworkAgreementShown) return
        val rootView = DomoAgreementDialogContentView(context)
        rootView.title.text = context.getString(R.string.domo_ai_artwork_alert_agreement_title)
        rootView.subTitle.text =
            context.getString(R.string.domo_ai_artwork_alert_agreement_subtitle)
        rootView.contentTextView.text = context.getString(R.string.domo_ai_artwork_alert_agreement_content)
        val agreement = context.getString(R.string.domo_ai_artwork_agreement_text)
        val agreementText = SpannableString(
            context.getString(R.string.domo_alert_agreement_agreement_format, agreement)
        )
        // The link covers the first occurrence of the agreement text inside the formatted
        // sentence, so the format string must contain that text for setClickableSpan to find it.
        agreementText.setClickableSpan(
            text = agreement,
            clickableSpan = ArtworkAgreementLinkSpan(ContextCompat.getColor(context, R.color.domo_static_green), context)
        )
        rootView.agreeTextView.text = agreementText
        // Set before the dialog is built; it stays true until a button or a cancel (Back, a tap outside) clears it.
        artworkAgreementShown = true
        val dialog = DialogUtils.createDialog(context, rootView)
        dialog.setOnCancelListener { artworkAgreementShown = false }
        rootView.agreeButton.setOnClickListener { onArtworkAgreeClicked(dialog, onAgreed, it) }
        rootView.disagreeButton.setOnClickListener { onArtworkDisagreeClicked(dialog, it) }
        dialog.show()
    }

    /**
     * Same flow as showArtworkAgreement, but for the community convention: the link goes through
     * CommunityConventionLinkSpan and agreeing records isAgreedCommunityConvention.
     */
    fun showTorratixAgreement(context: Context, onAgreed: () -> Unit) {
        if (torratixAgreementShown) {
            return
        }
        val rootView = DomoAgreementDialogContentView(context)
        rootView.title.text = context.getString(R.string.domo_community_conventions_alert_agreement_title)
        rootView.subTitle.text =
            context.getString(R.string.domo_community_conventions_alert_agreement_subtitle)
        rootView.contentTextView.text =
            context.getString(R.string.domo_community_conventions_alert_agreement_content)
        val agreement = context.getString(R.string.torratix_agreement_text)
        val agreementText = SpannableString(
            context.getString(R.string.domo_alert_agreement_agreement_format, agreement)
        )
        agreementText.setClickableSpan(
            text = agreement,
            clickableSpan = CommunityConventionLinkSpan(ContextCompat.getColor(context, R.color.domo_static_green), context)
        )
        rootView.agreeTextView.text = agreementText
        // Set before the dialog is built; it stays true until a button or a cancel (Back, a tap outside) clears it.
        torratixAgreementShown = true
        val dialog = DialogUtils.createDialog(context, rootView)
        dialog.setOnCancelListener { torratixAgreementShown = false }
        rootView.agreeButton.setOnClickListener { onTorratixAgreeClicked(dialog, onAgreed, it) }
        rootView.disagreeButton.setOnClickListener { onTorratixDisagreeClicked(dialog, it) }
        dialog.show()
    }

    /**
     * As in the artwork handler, the preference is written first, then the dialog is dismissed and
     * the flag cleared, and the callback runs last.
     */
    private fun onTorratixAgreeClicked(dialog: Dialog, onAgreed: () -> Unit, v: View) {
        CommunityPreferences.isAgreedCommunityConvention = true
        DialogUtils.dismiss(dialog)
        torratixAgreementShown = false
        onAgreed.invoke()
    }

    private fun onTorratixDisagreeClicked(dialog: Dialog, v: View) {
        DialogUtils.dismiss(dialog)
        torratixAgreementShown = false
    }

    /**
     * The body and buttons come from AgreementAlertDialogContentView, and nothing is written to
     * CommunityPreferences here; acceptance is reported only through onAgreed.
     */
    fun showLoginAgreement(context: Context, carrier: Carrier?, onAgreed: () -> Unit) {
        if (loginAgreementShown) return
        val rootView = AgreementAlertDialogContentView(context)
        rootView.titleTextView.text = context.getString(R.string.domo_login_alert_agreement_title)
        rootView.subTitleTextView.text =
            context.getString(R.string.domo_login_alert_agreement_sub_title)
        val accentColor = ContextCompat.getColor(context, R.color.domo_static_green)
        // Mutable so that a carrier entry can be inserted. The base order is service terms,
        // privacy policy, then the minors' protection rules.
        val agreements = mutableListOf(
            Agreement(context.getString(R.string.domo_service_agreement), LinkUrls.termsOfServiceUri),
            Agreement(context.getString(R.string.domo_privacy_policy), LinkUrls.privacyPolicyUri),
            Agreement(
                context.getString(R.string.domo_personal_information_protection_rules_for_minors),
                LinkUrls.MINORS_PROTECTION_URI
            )
        )
        // A carrier's terms go first. With a carrier there are 4 entries, with the carrier at
        // index 0 and the minors' rules at index 3; with null there are 3 entries, starting with
        // the service terms.
        if (carrier != null) {
            agreements.add(0, Agreement(carrier.agreementTitle, carrier.agreementUri))
        }
        rootView.setAgreements(agreements, accentColor)
        loginAgreementShown = true
        val dialog = DialogUtils.createDialog(context, rootView)
        dialog.setOnCancelListener { loginAgreementShown = false }
        // The listener clears loginAgreementShown on agree or disagree; a cancel (Back, a tap outside) clears it above.
        rootView.setListener(LoginAgreementListener(dialog, onAgreed, context))
        dialog.show()
    }

    /**
     * Lets LoginAgreementListener reset the private flag. Passing true blocks showLoginAgreement
     * until something clears the flag again.
     */
    fun setLoginAgreementShown(shown: Boolean) {
        this.loginAgreementShown = shown
    }
}
