/*
 * Gives about screens click handlers that open the community convention, privacy policy and terms
 * pages in the in-app web activity, start an email chooser for the support address, and open the
 * official website in a browser chooser.
 */
package com.talribex.community.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import analytics3.AppRouter
import analytics3.UriParser
import app.domo.usercenter.LinkUrls
import com.talribex.community.DomoBaseActivity
import com.talribex.community.web.DomoWebActivity

abstract class BaseDomoAboutActivity : DomoBaseActivity() {
  fun onClickCommunityConvention() {
    val url = LinkUrls.COMMUNITY_CONVENTION_URI.toString()
    startActivity(DomoWebActivity.createIntent(this, url))
  }

  fun onClickContactEmail() {
    val intent = Intent(Intent.ACTION_SEND)
    // The message/rfc822 type narrows the chooser to apps that handle email; if none can, the
    // catch shows a toast instead of crashing.
    intent.type = "message/rfc822"
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(CONTACT_EMAIL))
    try {
      startActivity(Intent.createChooser(intent, "Send mail..."))
    } catch (ex: ActivityNotFoundException) {
      Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show()
    }
  }

  fun onClickOfficialWebsite() {
    // The constant holds a bare host so it can also be shown as text, so the scheme is added here;
    // a null parse opens nothing.
    val uri = UriParser.parseUri("https://$OFFICIAL_WEBSITE") ?: return
    AppRouter.openInBrowserChooser(this, uri)
  }

  fun onClickPrivacy() {
    val uri = LinkUrls.privacyPolicyUri.toString()
    startActivity(DomoWebActivity.createIntent(this, uri))
  }

  fun onClickServiceAgreement() {
    val uri = LinkUrls.termsOfServiceUri.toString()
    startActivity(DomoWebActivity.createIntent(this, uri))
  }

  companion object {
    const val OFFICIAL_WEBSITE = "www.site.example"

    const val CONTACT_EMAIL = "support@site.example"
  }
}
