/*
 * Covers the upgrade alert in two ways. The first test builds the dialog directly and checks that
 * its notes are shown and that confirm runs the callback and dismisses it. The second goes through
 * settings' update cell: with no store properties set, it expects the already-latest toast; with
 * versionCode 999 and notes set, it expects a dialog with those notes whose confirm starts an
 * activity for result. Both properties are cleared in finally, so later tests in the JVM never see
 * them.
 */
package cool.domo.community.android.upgrade

import android.view.View
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import cool.domo.community.android.R
import cool.domo.community.android.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Job 90: App upgrade — the upgrade alert shows the notes and its confirm button runs the upgrade and closes it;
 * settings' check asks the app store, says when there is no update, and offers a newer one whose confirm starts the update.
 */
@RunWith(AndroidJUnit4::class)
class UpgradeAlertDialogTest {

    @Test
    fun confirmRunsTheUpgradeAndDismisses() {
        // A bare Activity is the dialog's host here, because the dialog's content comes only from
        // the builder's version name, notes and confirm action.
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        var upgraded = false
        val dialog = UpgradeAlertDialog.Builder(activity)
            .withVersionName("2.0").withContent("notes").withOnConfirm { upgraded = true }.build()
        dialog.show()
        assertEquals("notes", dialog.findViewById<TextView>(R.id.content_text_view).text.toString())

        dialog.findViewById<View>(R.id.confirm_button).performClick()
        // The flag is checked right after the click with no looper idle, so the confirm action
        // must run inside performClick.
        assertEquals(true, upgraded)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun settingsCheckSaysThereIsNoneThenOffersTheNewerVersion() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val check = settings.findViewById<View>(R.id.check_update_cell)
        check.performClick()
        val toast = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.talribex.uikit.R.id.text_view)?.text
        assertEquals(settings.getString(R.string.upgrade_already_latest), toast.toString())

        // 999 is above the installed code 398 that the version test reads, so this time the check
        // offers an update instead of the toast.
        System.setProperty("domo.appstore.versionCode", "999")
        System.setProperty("domo.appstore.notes", "new notes")
        try {
            Thread.sleep(300) // the cell takes one tap in 300 ms
            check.performClick()
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("new notes", dialog.findViewById<TextView>(R.id.content_text_view).text.toString())
            dialog.findViewById<View>(R.id.confirm_button).performClick()
            // The update appears as an activity started for result, and MY_REQUEST_CODE shows that
            // settings launched it.
            assertEquals(SettingsActivity.MY_REQUEST_CODE, shadowOf(settings).nextStartedActivityForResult.requestCode)
        } finally {
            System.clearProperty("domo.appstore.versionCode")
            System.clearProperty("domo.appstore.notes")
        }
    }
}
