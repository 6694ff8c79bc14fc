/*
 * Ties the debug kit's version to settings' update check. The kit's toast names the installed
 * build as "2.6.2 (398)", and with the domo.appstore.versionCode property set to that same code
 * the check reports it is already the latest.
 */
package cool.domo.community.android.upgrade

import android.view.View
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import cool.domo.community.android.R
import cool.domo.community.android.settings.SettingsActivity
import debugkit.VersionDebugKit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** Jobs 89/90: the debug kit reads the installed version, and settings' update check does not offer that same version. */
@RunWith(AndroidJUnit4::class)
class InstalledVersionTest {

    @Test
    fun theInstalledVersionIsNotOfferedAsAnUpdate() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        VersionDebugKit().onClick(settings)
        assertEquals("2.6.2 (398)", ShadowToast.getTextOfLatestToast())

        // 398 is the build code shown in the toast above. A store code equal to it is not newer,
        // so the check falls through to the already-latest message.
        System.setProperty("domo.appstore.versionCode", "398")
        try {
            settings.findViewById<View>(R.id.check_update_cell).performClick()
            val toast = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.talribex.uikit.R.id.text_view)?.text
            assertEquals(settings.getString(R.string.upgrade_already_latest), toast.toString())
        } finally {
            // Clearing the property keeps it from reaching later tests that run in the same JVM.
            System.clearProperty("domo.appstore.versionCode")
        }
    }
}
