/*
 * Checks that a signed-in user with two recorded starts is shown the rate dialog by the tab bar,
 * and that confirming it opens the store page for this package. Once confirmed, the prompt is no
 * longer due.
 */
package analytics

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.agreement2.AgreementSettings
import app.stats.UsageStats
import com.talribex.community.CommunityTabBarActivity
import com.talribex.community.feeds.FeedsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Job 11: from the second start on, the tab bar asks the signed-in user to rate the app once;
 * rating opens the app's store page.
 */
@RunWith(AndroidJUnit4::class)
class RatePromptTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun secondStartPromptsOnceAndRatingOpensStore() {
        FeedsServer.signIn()
        // Two recorded usages make this launch count as the second start.
        repeat(2) { UsageStats.shared.recordUsage() }
        val intent = Intent(ApplicationProvider.getApplicationContext(), CommunityTabBarActivity::class.java)
        val tabBar = Robolectric.buildActivity(CommunityTabBarActivity::class.java, intent).setup().get()

        // The rate prompt is taken as the most recent dialog and confirmed.
        ShadowDialog.getLatestDialog().findViewById<View>(sh.tyy.tycore.R.id.confirm_button).performClick()
        val started = generateSequence { shadowOf(tabBar).nextStartedActivity }.toList()
        // Among the view intents, only the market link for this app's own package is expected.
        assertEquals(listOf("market://details?id=${tabBar.packageName}"), started.filter { it.action == Intent.ACTION_VIEW }.map { it.dataString })
        // After rating, the settings say the dialog should not show again.
        assertFalse(AgreementSettings.shouldShowRateDialog())
    }
}
