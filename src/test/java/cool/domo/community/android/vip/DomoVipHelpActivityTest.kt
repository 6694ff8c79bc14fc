/*
 * Opens the VIP help page and checks its privacy entry: it must be shown, laid out with a nonzero
 * width and labelled. A tap on it must then start the in-app web page with the privacy policy URL
 * in its "url" extra.
 */
package cool.domo.community.android.vip

import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.domo.usercenter.LinkUrls
import com.talribex.community.web.DomoWebActivity
import cool.domo.community.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 75: VIP help — the privacy agreement entry opens the policy in the in-app browser. */
@RunWith(AndroidJUnit4::class)
class DomoVipHelpActivityTest {

    @Test
    fun privacyAgreementOpensThePolicyPage() {
        val help = Robolectric.buildActivity(DomoVipHelpActivity::class.java).setup().get()
        // The page may start activities as it comes up, so the queue is cleared; the one read
        // after the tap then belongs to the privacy entry.
        shadowOf(help).clearNextStartedActivities()
        val privacy = help.findViewById<android.widget.TextView>(R.id.privacy_agreement_button)
        // performClick would still fire on a hidden or collapsed view, so isShown and width > 0
        // check that a user could actually see and tap it.
        assertTrue(privacy.isShown && privacy.width > 0 && privacy.text.isNotBlank())
        privacy.performClick()
        val web = shadowOf(help).nextStartedActivity
        assertEquals(DomoWebActivity::class.java.name, web.component?.className)
        assertEquals(LinkUrls.privacyPolicyUri.toString(), web.getStringExtra("url"))
    }
}
