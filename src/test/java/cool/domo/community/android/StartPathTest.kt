package cool.domo.community.android

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import api.DomoApiClient
import app.domo.usercenter.LinkUrls
import app.domo.usercenter.loginWithPhone
import app.domo.usercenter.loginWithSelfInit
import com.talribex.community.CommunityTabBarActivity
import com.talribex.community.login.DomoLoginActivity
import com.talribex.community.service.model.Gender
import com.talribex.community.service.model.SelfInitInfo
import com.talribex.community.service.model.SendSMSBodyV2
import com.talribex.community.tabBar.MainTabBarView
import com.talribex.community.usercenter.UserCenter
import com.talribex.community.usercenter.model.LoginWay
import com.talribex.community.web.DomoWebActivity
import config.AppEnvironment
import cool.domo.community.android.login.DomoLoginCollectionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowChoreographer
import android.widget.TextView
import java.time.Duration
import stubs.server.DomoServerStub
import java.util.Date
import com.talribex.community.feeds.FeedsServer

/**
 * The start: the application and the splash come up logged out and hand on to the login entry,
 * whose privacy agreement opens its policy on a tap; after the agreement the carrier login is unavailable, so the phone login opens; a phone
 * login with the code the server issued (a new account, so onboarding's self-init follows) makes
 * the application restart into the tab bar on the AI home tab.
 */
@RunWith(AndroidJUnit4::class)
class StartPathTest {

    @Before
    fun startServer() {
        AppEnvironment.domoServer = "http://127.0.0.1:${DomoServerStub.start(0)}/"
    }

    @After
    fun stopServer() = DomoServerStub.stop()

    @Test
    fun splashToLoginThenPhoneLoginLandsOnAiHomeTab() {
        val app = ApplicationProvider.getApplicationContext<DomoApplication>()

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val toLogin = shadowOf(splash).nextStartedActivity
        assertEquals(DomoLoginCollectionActivity::class.java.name, toLogin.component?.className)

        val entry = Robolectric.buildActivity(DomoLoginCollectionActivity::class.java, toLogin).setup().get()
        val consent = ShadowDialog.getLatestDialog()
        // a tap on the privacy policy opens it in the web page, the consent still asking
        val policy = consent.findViewById<TextView>(R.id.agreement_text_view)
        val x = policy.totalPaddingLeft + 2f
        val y = policy.totalPaddingTop + 2f
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { policy.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0)) }
        val web = shadowOf(entry).nextStartedActivity
        assertEquals(DomoWebActivity::class.java.name to LinkUrls.privacyPolicyUri.toString(), web?.component?.className to web?.getStringExtra("url"))
        assertTrue(consent.isShowing)

        consent.findViewById<View>(R.id.agree_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DomoLoginActivity::class.java.name, shadowOf(entry).nextStartedActivity.component?.className)

        val phone = "13800000009"
        var sent = false
        DomoApiClient.sendSmsV2(SendSMSBodyV2("86", phone, "ticket", "rand"), { sent = true }, { t, _ -> throw t })
        FeedsServer.await { sent }
        val code = DomoServerStub.state.smsCodes.getValue("86 $phone")
        var token: String? = null
        UserCenter.instance.loginWithPhone("86", phone, code, null, { }, { token = it.token }, { t, _ -> throw t })
        FeedsServer.await { token != null }
        var uid: Int? = null
        UserCenter.instance.loginWithSelfInit(
            token!!, SelfInitInfo("someone", Gender.FEMALE, Date(0), null), LoginWay.PHONE,
            { uid = it }, { t, _ -> throw t })
        FeedsServer.await { uid != null }

        val home = shadowOf(app).nextStartedActivity
        assertEquals(CommunityTabBarActivity::class.java.name, home.component?.className)
        val controller = Robolectric.buildActivity(CommunityTabBarActivity::class.java, home).setup()
        val tabBar = controller.get()
        val bar = tabBar.findViewById<MainTabBarView>(com.talribex.community.R.id.tab_bar_view)
        assertEquals(MainTabBarView.TabType.AI_HOME, bar.selectedTab)

        // the five items side by side at the bottom, each with its word; a tap on each shows its page above the bar
        val items = listOf(R.id.tab_home, R.id.tab_community, R.id.tab_notification, R.id.tab_me, R.id.tab_ai_home)
            .associateWith { tabBar.findViewById<View>(it) }
        val tops = items.values.map { IntArray(2).also(it::getLocationOnScreen)[1] }.toSet()
        assertEquals(1, tops.size)
        assertEquals(5, items.values.map { IntArray(2).also(it::getLocationOnScreen)[0] }.toSet().size)
        val pages = tabBar.supportFragmentManager.fragments.filterIsInstance<com.talribex.community.BaseNaviFragment>()
        // frames wait for the clock: the pages' loading animations ask for frames without end
        ShadowChoreographer.setPaused(true)
        for ((id, item) in items) {
            assertTrue(item.findViewById<TextView>(R.id.text_view).text.isNotBlank())
            item.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            val shown = pages.filter { it.isVisible }
            assertEquals(1, shown.size)
            assertTrue(shown[0].requireView().bottom <= bar.top)
            assertEquals(tabBar.resources.getResourceEntryName(id).removePrefix("tab_"), bar.selectedTab.value)
        }
        // back from the background
        controller.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        ShadowChoreographer.setPaused(false)
    }
}
