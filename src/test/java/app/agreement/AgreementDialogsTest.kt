/*
 * Robolectric tests of AgreementDialogs on a bare Activity. One shows the convention agreement,
 * clicks its agree button and checks that the callback ran, the CommunityPreferences flag was set
 * and the dialog closed. The other runs each of three show requests twice, closing each dialog
 * with Back. The tests find dialogs through ShadowDialog's latest dialog, so each read has to
 * follow the show call that made it.
 */
package app.agreement

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import analytics3.CommunityPreferences
import android.view.View
import com.talribex.community.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Job 70: Agreements — agreeing to the community convention records it, closes the dialog and lets the post go on.
 * Each agreement dialog closed by Back shows again on the next request.
 */
@RunWith(AndroidJUnit4::class)
class AgreementDialogsTest {

    @Test
    fun agreeingToTheConventionIsKeptAndContinues() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The flag is global and outlives a test, so it is cleared first; a true left over would
        // let the later flag assertion pass without the click having set it.
        CommunityPreferences.isAgreedCommunityConvention = false
        var agreed = false
        AgreementDialogs.showTorratixAgreement(activity) { agreed = true }
        // getLatestDialog returns the dialog shown most recently, so it must be read right after
        // the show call and before any other dialog appears.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.agree_button).performClick()
        assertTrue(agreed)
        assertTrue(CommunityPreferences.isAgreedCommunityConvention)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun eachAgreementClosedByBackShowsAgainOnTheNextRequest() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val requests = listOf<() -> Unit>(
            { AgreementDialogs.showTorratixAgreement(activity) {} },
            { AgreementDialogs.showArtworkAgreement(activity) {} },
            { AgreementDialogs.showLoginAgreement(activity, null) {} },
        )
        for (request in requests) {
            var shown: Dialog? = null
            repeat(2) {
                request()
                val dialog = ShadowDialog.getLatestDialog()
                // On the first pass shown is null, so only isShowing matters; on the second pass
                // shown holds the first dialog, so the request must show a new Dialog rather than
                // reuse the dismissed one.
                assertTrue(dialog !== shown && dialog.isShowing)
                shown = dialog
                dialog.onBackPressed()
                // Idling the main looper runs work posted by the Back handling, so the dismissal
                // has taken effect before isShowing is checked.
                shadowOf(Looper.getMainLooper()).idle()
                assertFalse(dialog.isShowing)
            }
        }
    }
}
