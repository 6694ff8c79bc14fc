/*
 * Handles the login agreement dialog's buttons and links. Agree and disagree both dismiss the
 * dialog and clear AgreementDialogs' login flag, and only agree then calls onAgreed.
 */
package app.agreement

import android.app.Dialog
import android.content.Context
import com.talribex.community.web.DomoWebActivity
import com.talribex.usercenter.AgreementAlertDialogContentView
import com.talribex.usercenter.AgreementAlertDialogContentView.Agreement
import rx.DialogUtils

class LoginAgreementListener(
    private val dialog: Dialog,
    private val onAgreed: () -> Unit,
    private val context: Context
) : AgreementAlertDialogContentView.Listener {

    override fun onDisagree() {
        DialogUtils.dismiss(dialog)
        AgreementDialogs.setLoginAgreementShown(false)
    }

    /**
     * Opens the tapped agreement's URI in DomoWebActivity and leaves the dialog open.
     */
    override fun onAgreementClicked(agreement: Agreement) {
        context.startActivity(DomoWebActivity.createIntent(context, agreement.uri.toString()))
    }

    /**
     * The flag is cleared before onAgreed, so the callback may show the login agreement again.
     */
    override fun onAgree() {
        DialogUtils.dismiss(dialog)
        AgreementDialogs.setLoginAgreementShown(false)
        onAgreed.invoke()
    }

}
