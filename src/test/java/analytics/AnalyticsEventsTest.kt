/*
 * Checks that user-center sign-in and sign-out set and clear the MobclickAgent profile, and that
 * opening the description editor records its page-view event. It also checks that recommendation
 * reports reach RecAgent only while the production server is configured, with a repeated click
 * dropped. Each test starts FeedsServer and points lanroraServer at domoServer, and the saved
 * value is put back afterwards.
 */
package analytics

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.createcommunity.TorratixDescriptionEditorActivity
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.model.PostType
import com.talribex.community.model.RecEventBizID
import com.talribex.community.model.RecEventScene
import com.talribex.community.model.RecEventType
import com.talribex.community.usercenter.UserCenter
import com.umeng.airec.RecAgent
import com.umeng.analytics.MobclickAgent
import config.AppEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * Job 88: signing in starts the analytics session under the user's tag, a page opened reports its
 * event through CommunityHost, signing out ends the session; recommendation events reach AIRec only
 * from a production build, once per post and behaviour within ten seconds.
 */
@RunWith(AndroidJUnit4::class)
class AnalyticsEventsTest {
    /**
     * Captured at construction, before start() changes it, so stop() can restore it for later
     * tests.
     */
    private val lanroraServer = AppEnvironment.lanroraServer

    @Before
    fun start() {
        FeedsServer.start()
        AppEnvironment.lanroraServer = AppEnvironment.domoServer
    }

    @After
    fun stop() {
        FeedsServer.stop()
        AppEnvironment.lanroraServer = lanroraServer
    }

    @Test
    fun signInPageViewAndSignOutReachAnalytics() {
        // The user center tells analytics of user changes, as CommunityHost.initSdks joins them.
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Passing the analytics listener here is what links sign-in and logout to the profile
        // asserted below.
        UserCenter.init(app, Uri.parse(AppEnvironment.domoServer), AnalyticsUserChangeListener.instance)

        val me = FeedsServer.signIn()
        // The profile is a pair of provider and id, built from the signed-in uid.
        assertEquals("phone" to "test-${me.uid}", MobclickAgent.profile)

        // Counting the events first lets the check look only at those raised by opening the
        // activity.
        val reported = MobclickAgent.events.size
        Robolectric.buildActivity(TorratixDescriptionEditorActivity::class.java).setup()
        assertTrue(("view_create_torratix_description_page" to null) in MobclickAgent.events.drop(reported))

        UserCenter.instance.logout()
        assertNull(MobclickAgent.profile)
    }

    @Test
    fun recommendationEventsReachAIRecFromProductionOnlyAndOnceWithinTenSeconds() {
        // nanoTime makes the post id unique to this run, so the final filter sees only these
        // reports.
        val postId = "rec-${System.nanoTime()}"
        val abTest = mapOf("home_feed" to "b")
        fun report(type: RecEventType) = CommunityHost.instance.reportRecommendation(
            null, postId, PostType.IMAGE, abTest, type, "1", RecEventBizID.SEARCH, RecEventScene.HOME_RECOMMEND
        )

        // Made while the test server is still set, so this click must not reach RecAgent.
        report(RecEventType.CLICK)
        val testServer = AppEnvironment.domoServer
        AppEnvironment.domoServer = AppEnvironment.PRODUCTION_DOMO_SERVER
        try {
            report(RecEventType.CLICK)
            // The same post clicked again straight away must be dropped, while the like is a
            // different behaviour and goes out.
            report(RecEventType.CLICK)
            report(RecEventType.LIKE)
        } finally {
            // finally restores the server even if a report throws, so the other tests keep the
            // test server.
            AppEnvironment.domoServer = testServer
        }

        fun sent(type: RecAgent.BHV_EVT_TYPE) = RecAgent.RecEvent("Alibaba", "1", postId, "image", abTest, type, "1", "102", "home")
        // Exactly one click and then one like are expected for this post id.
        assertEquals(listOf(sent(RecAgent.BHV_EVT_TYPE.click), sent(RecAgent.BHV_EVT_TYPE.like)), RecAgent.events.filter { it.itemId == postId })
    }
}
