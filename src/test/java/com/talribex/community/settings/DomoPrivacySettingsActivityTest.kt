/*
 * Hosts DomoPrivacySettingsActivity, clicks the personalised-ads cell, and checks that the next
 * started activity is DomoWebActivity with the expected page in its url extra.
 */
package com.talribex.community.settings

import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.R
import com.talribex.community.web.DomoWebActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 69: Privacy settings — the explanation cell opens the personalised-ads page in the in-app browser. */
@RunWith(AndroidJUnit4::class)
class DomoPrivacySettingsActivityTest {

    @Test
    fun aboutPersonalizedAdsOpensTheExplanation() {
        val privacy = Robolectric.buildActivity(DomoPrivacySettingsActivity::class.java).setup().get()
        // Clears anything the activity started during setup, so the next started intent comes from
        // the click.
        shadowOf(privacy).clearNextStartedActivities()
        privacy.findViewById<View>(R.id.cell_about_personalized_ads).performClick()
        val web = shadowOf(privacy).nextStartedActivity
        assertEquals(DomoWebActivity::class.java.name, web.component?.className)
        assertEquals("https://help.site.example/personalized-advertising-description", web.getStringExtra("url"))
    }
}
