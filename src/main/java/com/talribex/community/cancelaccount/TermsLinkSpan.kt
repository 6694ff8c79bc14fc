/*
 * A colored clickable span for the agreement's terms text; a tap opens the account-cancellation
 * link in DomoWebActivity, started from the hosting activity.
 */
package com.talribex.community.cancelaccount

import android.view.View
import app.domo.usercenter.LinkUrls
import com.talribex.community.web.DomoWebActivity
import click.ColoredClickableSpan

class TermsLinkSpan(
    color: Int,
    private val activity: DomoCancelAccountAlertActivity
) : ColoredClickableSpan(color, true) {
    override fun onClick(widget: View) {
        val termsUrl = LinkUrls.ACCOUNT_CANCELLATION_URI.toString()

        val intent = DomoWebActivity.createIntent(
            activity,
            termsUrl
        )
        activity.startActivity(intent)
    }
}
