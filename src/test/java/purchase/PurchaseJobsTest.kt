package cool.domo.community.android.purchase

import android.os.Looper
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import analytics3.CommunityPreferences
import api.DomoApi
import com.tencent.mmkv.MMKV
import app.agreement2.AgreementSettings
import com.talribex.community.account.DomoCoinPurchaseOrderActivity
import com.talribex.community.account.DomoPurchaseOrderPageFragment
import analytics3.PageState
import com.talribex.community.usercenter.UserCenter
import com.talribex.community.usercenter.model.DomoUser
import com.talribex.community.usercenter.model.LoginWay
import com.talribex.community.service.model.LoginResult
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.DomoVIPLevel
import com.talribex.community.web.DomoWebActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import config.AppEnvironment
import cool.domo.community.android.DomoApplication
import cool.domo.community.android.R
import cool.domo.community.android.service.model.DomoVIPProductsOutV2PayWay
import cool.domo.community.android.vip.DomoVipHelpActivity
import cool.domo.community.android.vip.DomoVipProductActivity
import cool.domo.community.android.vip.DomoVipUpgradeTipsBottomFragment
import cool.domo.community.android.wxapi.WXPayEntryActivity
import iap.PayState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.DomoServerStub
import stubs.server.User
import java.time.Duration

/** Jobs 71-75 against the server stand-in, whose payments always stay unpaid. */
@RunWith(AndroidJUnit4::class)
@Config(application = DomoApplication::class)
class PurchaseJobsTest {
    @Before
    fun signIn() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        MMKV.initialize(context)
        CommunityPreferences.init()
        AgreementSettings.initMmkv()
        DomoServerStub.start(0)
        AppEnvironment.domoServer = DomoServerStub.baseUrl()
        val profile = synchronized(DomoServerStub.state) {
            val user = User(7, "86", "13800000007").also { it.inited = true }
            DomoServerStub.state.users[user.uid] = user
            DomoServerStub.state.login(user)
        }
        FeedsServer.initApp()
        UserCenter.getInstance().setUser(DomoUser.fromLoginResult(DomoApi.gson.fromJson(profile, LoginResult::class.java), LoginWay.PHONE))
    }

    @After
    fun stop() {
        UserCenter.getInstance().setUser(null)
        DomoServerStub.stop()
    }

    /** Runs the main looper until [done] holds; server answers arrive on OkHttp's threads. */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Taps the view [id] as a user can: it shows inside the window and, on a text, its word. */
    private fun tap(root: View, id: Int) {
        val view = root.findViewById<View>(id)
        assertTrue(view.isShown && view.getGlobalVisibleRect(Rect()) && (view as? TextView)?.text?.isNotBlank() != false)
        view.performClick()
    }

    private fun preorder() = synchronized(DomoServerStub.state) { DomoServerStub.state.preorders.values.singleOrNull() }

    @Test
    fun vipPlanPaidWithAlipayStaysUnpaid() {
        val activity = Robolectric.buildActivity(DomoVipProductActivity::class.java).setup().get()
        await { activity.selectedProduct != null }
        activity.selectedPayWayType = DomoVIPProductsOutV2PayWay.ALI_PAY
        activity.onClickConfirmPayButton()
        await { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.domo_pay_cancelled) }
        assertEquals("vip-standard-year", preorder()!!.get("product_id").asString)
        assertFalse(preorder()!!.get("paid").asBoolean)
        assertFalse(UserCenter.getInstance().currentUser!!.isVip)
    }

    @Test
    fun choosingProShowsItsUpgradeTipsBeforeAnyPayment() {
        val activity = Robolectric.buildActivity(DomoVipProductActivity::class.java).setup().get()
        await { activity.selectedProduct != null }
        activity.selectedProduct = activity.domoVIPProductsOut!!.products.first { it.level == DomoVIPLevel.PRO }
        activity.onClickConfirmPayButton()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is DomoVipUpgradeTipsBottomFragment })
        assertEquals(null, preorder())
    }

    @Test
    fun coinPackagePaidWithAlipayStaysUnpaid() {
        val activity = Robolectric.buildActivity(DomoCoinBuyActivity::class.java).setup().get()
        await { activity.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == 2 }
        tap(activity.window.decorView, R.id.recharge_button)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<DomoPurchaseBottomDialogFragment>().single()
        tap(sheet.dialog!!.window!!.decorView, R.id.alipay_cell)
        tap(sheet.dialog!!.window!!.decorView, R.id.purchase_button)
        await { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.domo_pay_cancelled) }
        assertEquals(PayState.NORMAL, sheet.payStateMachine.payState)
        assertEquals("coins-100", preorder()!!.get("product_id").asString)
        assertEquals(0, UserCenter.getInstance().currentUser!!.domoCoins)
    }

    @Test
    fun weChatSayingPaidLeavesThePurchasePollingTheUnpaidServer() {
        val coins = Robolectric.buildActivity(DomoCoinBuyActivity::class.java).setup().get()
        await { coins.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == 2 }
        coins.findViewById<View>(R.id.recharge_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = coins.supportFragmentManager.fragments.filterIsInstance<DomoPurchaseBottomDialogFragment>().single()
        sheet.payProvider
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        entry.onResp(PayResp().apply { errCode = 0 })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PayState.LOADING, sheet.payStateMachine.payState)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PayState.LOADING, sheet.payStateMachine.payState)
    }

    @Test
    fun purchaseOrdersListNoUnpaidOrder() {
        val coins = Robolectric.buildActivity(DomoCoinBuyActivity::class.java).setup().get()
        tap(coins.window.decorView, R.id.purchase_order_cell)
        val intent = shadowOf(coins).nextStartedActivity
        val orders = Robolectric.buildActivity(DomoCoinPurchaseOrderActivity::class.java, intent).setup().get()
        val page = { orders.supportFragmentManager.fragments.filterIsInstance<DomoPurchaseOrderPageFragment>().firstOrNull() }
        await { page()?.pageStateMachine?.pageState == PageState.EMPTY }
    }

    @Test
    fun vipHelpOpensTheUnsubscribePage() {
        val activity = Robolectric.buildActivity(DomoVipHelpActivity::class.java).setup().get()
        tap(activity.window.decorView, R.id.cancel_automatic_subscription_button)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DomoWebActivity::class.java.name, next.component!!.className)
        assertEquals(AgreementSettings.unsubscribeUri.toString(), next.getStringExtra("url"))
    }
}
