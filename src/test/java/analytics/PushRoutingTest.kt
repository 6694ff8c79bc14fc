/*
 * Checks that a tapped push marks its notice read on the server before any screen exists, and that
 * the tab bar opens the routed web page once it is built and its looper idles. A second test
 * checks that agreeing on the login entry's dialog completes the Umeng set-up. FeedsServer is
 * started and stopped around each test.
 */
package analytics

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.domo.image.DomainConfig
import com.talribex.community.CommunityTabBarActivity
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.web.DomoWebActivity
import com.umeng.commonsdk.UMConfigure
import cool.domo.community.android.R
import cool.domo.community.android.login.DomoLoginCollectionActivity
import cool.domo.community.android.push.model.DomoPushNotification
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.DomoServerStub
import stubs.server.obj

/**
 * Job 9: a tapped push marks its notification read on the server; its route waits until the tab bar
 * is up, which then opens the routed page. What waits for consent (the full Umeng set-up, push included) runs
 * as soon as the user agrees on the login entry.
 */
@RunWith(AndroidJUnit4::class)
class PushRoutingTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun pushBeforeTabBarIsMarkedReadAndRoutedOnceTabBarIsUp() {
        // A signed-in user is needed so the stub server can hold a notice for that uid.
        val me = FeedsServer.signIn()
        DomoServerStub.state.notify(me.uid, "system", obj("title" to "News"))
        val notice = DomoServerStub.state.notices.last()
        val target = "https://news.example/1"
        // The target is encoded so the slashes in its path survive as one url parameter.
        val routing = "${DomainConfig.inAppPrefix}://webview/open?url=${Uri.encode(target)}"

        // The push carries both the notice id, to mark read, and the route to open.
        PushManager.handlePush(DomoPushNotification("m1", mapOf("ianm_id" to notice.id, "routing" to routing)))
        // Waits until the server records the read, which happens with no tab bar built yet.
        FeedsServer.await { notice.read }

        val intent = Intent(ApplicationProvider.getApplicationContext(), CommunityTabBarActivity::class.java)
        val tabBar = Robolectric.buildActivity(CommunityTabBarActivity::class.java, intent).setup().get()
        // Idling the main looper lets the route held back for the tab bar run.
        shadowOf(tabBar.mainLooper).idle()
        // Drains every started intent, so the check sees all of them and not just the first.
        val started = generateSequence { shadowOf(tabBar).nextStartedActivity }.toList()
        // Exactly one web page opens, on the original url.
        assertEquals(listOf(target), started.filter { it.component?.className == DomoWebActivity::class.java.name }.map { it.getStringExtra("url") })
    }

    @Test
    fun consentOnTheLoginEntryRunsThePostConsentSetUp() {
        Robolectric.buildActivity(DomoLoginCollectionActivity::class.java).setup()
        // Consent is given through the dialog shown by the login entry.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.agree_button).performClick()
        assertTrue(UMConfigure.isInitialized)
    }
}
