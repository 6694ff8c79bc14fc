/*
 * Clicks an OpenInAppButtonView placed on a bare activity and checks that the started intent is
 * ACTION_MAIN for the package named by getAppPackageName.
 */
package com.talribex.community.share

import android.app.Activity
import android.content.Intent
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 79: Open in app — the button opens the installed companion app (here, this build's own package). */
@RunWith(AndroidJUnit4::class)
class OpenInAppButtonViewTest {

    @Test
    fun installedAppIsLaunched() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        OpenInAppButtonView(activity).performClick()
        val started = shadowOf(activity).nextStartedActivity
        // Only the package is compared, not a particular activity inside it.
        assertEquals(OpenInAppButtonView.getAppPackageName(), started.component?.packageName)
        assertEquals(Intent.ACTION_MAIN, started.action)
    }
}
