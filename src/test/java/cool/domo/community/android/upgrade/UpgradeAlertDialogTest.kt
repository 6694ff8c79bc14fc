package cool.domo.community.android.upgrade

import android.view.View
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import cool.domo.community.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** Job 90: App upgrade — the upgrade alert shows the notes and its confirm button runs the upgrade and closes it. */
@RunWith(AndroidJUnit4::class)
class UpgradeAlertDialogTest {

    @Test
    fun confirmRunsTheUpgradeAndDismisses() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        var upgraded = false
        val dialog = UpgradeAlertDialog.Builder(activity)
            .withVersionName("2.0").withContent("notes").withOnConfirm { upgraded = true }.build()
        dialog.show()
        assertEquals("notes", dialog.findViewById<TextView>(R.id.content_text_view).text.toString())

        dialog.findViewById<View>(R.id.confirm_button).performClick()
        assertEquals(true, upgraded)
        assertFalse(dialog.isShowing)
    }
}
