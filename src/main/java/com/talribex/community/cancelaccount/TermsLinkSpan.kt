package com.talribex.community.cancelaccount

import android.view.View
import links.DomoURLCollection
import com.talribex.community.web.DomoWebActivity
import views.UnderlineColorSpan

class TermsLinkSpan(
    color: Int,
    private val activity: DomoCancelAccountAlertActivity
) : UnderlineColorSpan(color, true) {
    /**
     * Opens the account-cancellation terms in the in-app web screen, started from the owning
     * activity.
     */
    override fun onClick(widget: View) {
        val termsUrl = DomoURLCollection.getAccountCancellationUri().toString()

        val intent = DomoWebActivity.createIntent(
            activity,
            termsUrl
        )
        activity.startActivity(intent)
    }
}
