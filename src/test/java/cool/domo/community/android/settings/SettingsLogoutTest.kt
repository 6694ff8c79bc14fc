/*
 * Drives settings' logout against the feeds stub: a signed-in user opens settings, taps logout and
 * confirms the alert, and the test checks that no user is logged in, the login entry was started
 * and settings is finishing. FeedsServer is started before and stopped after each test, so the
 * sign-in and any request the logout makes go to a fresh stub.
 */
package cool.domo.community.android.settings

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.usercenter.UserCenter
import cool.domo.community.android.R
import cool.domo.community.android.login.DomoLoginCollectionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 65: Logout — settings' logout, once confirmed, clears the user and restarts to the login entry. */
@RunWith(AndroidJUnit4::class)
class SettingsLogoutTest {

    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun confirmedLogoutRestartsToLogin() {
        FeedsServer.signIn()
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val settings = controller.get()
        // Settings may start activities while it comes up, so the queue is cleared here; the
        // started activity read after the tap can then only come from the logout.
        shadowOf(settings).clearNextStartedActivities()

        settings.findViewById<View>(R.id.logout_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs whatever the confirm posted to the main looper, so the cleared user and the
        // restart are in place before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(UserCenter.instance.isLoggedIn)
        assertEquals(DomoLoginCollectionActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
        assertTrue(settings.isFinishing)
    }
}
