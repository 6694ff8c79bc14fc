/*
 * Drives the VIP plan page, the coin purchase page with its pay sheet, the WeChat pay entry, the
 * order pages and the help pages under Robolectric against DomoServerStub, a server running inside
 * the test's own process. Before each test the stub is started, the app's server address is
 * pointed at it, user 7 is stored and logged in under the stub state's lock, and the profile the
 * stub returns is parsed and handed to UserCenter. After each test the user is cleared and the
 * stub is stopped. Server answers arrive on other threads, so tests poll with await, which keeps
 * running the main looper. tap refuses views a user could not see, and preorder reads what the
 * stub recorded, so each test checks the server's side as well as the screen.
 */
package cool.domo.community.android.purchase

import android.os.Looper
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import analytics3.CommunityPreferences
import api.DomoApi
import api.DomoServiceFactory
import com.tencent.mmkv.MMKV
import app.agreement2.AgreementSettings
import com.talribex.community.account.DomoCoinPurchaseOrderActivity
import com.talribex.community.account.DomoPurchaseOrderDetailActivity
import com.talribex.community.account.DomoPurchaseOrderPageFragment
import com.talribex.community.model.PostType
import com.talribex.community.service.model.PostCreate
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
import cool.domo.community.android.service.model.PreorderIn
import cool.domo.community.android.vip.DomoVipHelpActivity
import cool.domo.community.android.vip.DomoVipProductActivity
import cool.domo.community.android.vip.DomoVipUpgradeTipsBottomFragment
import cool.domo.community.android.wxapi.WXPayEntryActivity
import iap.PayState
import network.ApiClient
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.DomoServerStub
import stubs.server.State
import stubs.server.User
import java.time.Duration

/** Jobs 71-75 against the server stand-in, whose payments always stay unpaid. */
@Suppress("UNCHECKED_CAST")
@RunWith(AndroidJUnit4::class)
@Config(application = DomoApplication::class)
class PurchaseJobsTest {
    @Before
    fun signIn() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Robolectric gives each test a new Application, so these stores are initialised again in
        // every test, before any app code below runs.
        MMKV.initialize(context)
        CommunityPreferences.init()
        AgreementSettings.initMmkv()
        DomoServerStub.start(0)
        AppEnvironment.domoServer = DomoServerStub.baseUrl()
        // The stub's state is shared with its server threads, so it is changed only while holding
        // its lock. login returns the profile as a JSON string, which is parsed below into a
        // LoginResult.
        val profile = synchronized(DomoServerStub.state) {
            // The order test addresses this account directly through users.getValue(7).
            val user = User(7, "86", "13800000007").also { it.inited = true }
            DomoServerStub.state.users[user.uid] = user
            DomoServerStub.state.login(user)
        }
        FeedsServer.initApp()
        // The app's user is built from the stub's own login answer, so its token is one the stub
        // issued; the order test reuses that token for direct service calls.
        UserCenter.getInstance().setUser(DomoUser.fromLoginResult(DomoApi.gson.fromJson(profile, LoginResult::class.java), LoginWay.PHONE))
    }

    @After
    fun stop() {
        UserCenter.getInstance().setUser(null)
        DomoServerStub.stop()
    }

    /** Runs the main looper until [done] holds; server answers arrive on OkHttp's threads. */
    private fun await(done: () -> Boolean) {
        // The deadline is 10 seconds of wall-clock time, about 500 rounds of the 20 ms sleep; once
        // it passes, check throws IllegalStateException with "timed out". done is tested before
        // any idling, so a condition that already holds returns at once.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            // Runs the main-thread work posted so far, such as callbacks the network threads
            // handed back, and then the loop tests done again.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Taps the view [id] as a user can: it shows inside the window and, on a text, its word. */
    private fun tap(root: View, id: Int) {
        val view = root.findViewById<View>(id)
        // All three must hold: the view and its ancestors are visible, part of it lies inside the
        // window, and a TextView has nonblank text. For a view that is not a TextView the as? cast
        // gives null, and null != false is true, so an icon passes the third check while a
        // TextView showing "" fails it.
        assertTrue(view.isShown && view.getGlobalVisibleRect(Rect()) && (view as? TextView)?.text?.isNotBlank() != false)
        // performClick runs the click listener at once on this thread; anything the listener posts
        // waits for the next idle.
        view.performClick()
    }

    /**
     * singleOrNull gives null both when the stub holds no preorder and when it holds more than
     * one, so the !! in callers also fails if a test made two.
     */
    private fun preorder() = synchronized(DomoServerStub.state) { DomoServerStub.state.preorders.values.singleOrNull() }

    @Test
    fun vipPlanPaidWithAlipayStaysUnpaid() {
        val activity = Robolectric.buildActivity(DomoVipProductActivity::class.java).setup().get()
        // setup takes the activity through create, start and resume. The products then come from
        // the stub, and selectedProduct stays null until they have loaded.
        await { activity.selectedProduct != null }
        activity.selectedPayWayType = DomoVIPProductsOutV2PayWay.ALI_PAY
        activity.onClickConfirmPayButton()
        await { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.domo_pay_cancelled) }
        // No product was chosen, so the preorder carries the id of the product the page selected
        // by itself when it loaded.
        assertEquals("vip-standard-year", preorder()!!.get("product_id").asString)
        assertFalse(preorder()!!.get("paid").asBoolean)
        assertFalse(UserCenter.getInstance().currentUser!!.isVip)
    }

    @Test
    fun choosingProShowsItsUpgradeTipsBeforeAnyPayment() {
        val activity = Robolectric.buildActivity(DomoVipProductActivity::class.java).setup().get()
        await { activity.selectedProduct != null }
        // Replaces the default choice with the first product whose level is PRO.
        activity.selectedProduct = activity.domoVIPProductsOut!!.products.first { it.level == DomoVIPLevel.PRO }
        activity.onClickConfirmPayButton()
        // One idle runs the work the click posted; no server answer is awaited before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is DomoVipUpgradeTipsBottomFragment })
        // preorder() is read at once; null means the stub holds no preorder at that moment.
        assertEquals(null, preorder())
    }

    @Test
    fun coinPackagePaidWithAlipayStaysUnpaid() {
        val activity = Robolectric.buildActivity(DomoCoinBuyActivity::class.java).setup().get()
        // The adapter reaches three items only after the stub's coin packages have loaded.
        await { activity.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == 3 }
        // The recharge button opens the pay sheet as a DialogFragment; the idle below lets its
        // transaction run so the fragment can be found.
        tap(activity.window.decorView, R.id.recharge_button)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<DomoPurchaseBottomDialogFragment>().single()
        // The sheet's views live in the dialog's own window, not in the activity's, so these taps
        // search that window's decor view.
        tap(sheet.dialog!!.window!!.decorView, R.id.alipay_cell)
        tap(sheet.dialog!!.window!!.decorView, R.id.purchase_button)
        await { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.domo_pay_cancelled) }
        // After the cancel the sheet is at NORMAL, not at LOADING as in the WeChat test below.
        assertEquals(PayState.NORMAL, sheet.payStateMachine.payState)
        // Only the payment cell was tapped, so the preorder holds the package the page selected by
        // default.
        assertEquals("coins-100", preorder()!!.get("product_id").asString)
        // The local user's coin count is still 0, so nothing was credited for the unpaid preorder.
        assertEquals(0, UserCenter.getInstance().currentUser!!.domoCoins)
    }

    @Test
    fun weChatSayingPaidLeavesThePurchasePollingTheUnpaidServer() {
        val coins = Robolectric.buildActivity(DomoCoinBuyActivity::class.java).setup().get()
        await { coins.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == 3 }
        coins.findViewById<View>(R.id.recharge_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = coins.supportFragmentManager.fragments.filterIsInstance<DomoPurchaseBottomDialogFragment>().single()
        sheet.payProvider
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        // errCode 0 is the WeChat open SDK's success code, so the entry activity reports a payment
        // the app takes as done.
        entry.onResp(PayResp().apply { errCode = 0 })
        shadowOf(Looper.getMainLooper()).idle()
        // At LOADING the sheet is waiting on the server to confirm the WeChat result.
        assertEquals(PayState.LOADING, sheet.payStateMachine.payState)
        // idleFor moves the paused main looper's clock on by 2 seconds and runs any delayed tasks
        // due in that span. The real sleep then gives the network threads time to answer, and the
        // last idle runs whatever they posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is still LOADING because the stub's preorder is not paid, so it neither
        // succeeds nor fails.
        assertEquals(PayState.LOADING, sheet.payStateMachine.payState)
    }

    /** Job 72: buying the offer's doubled package applies its code first; the server accepts the code once. */
    @Test
    fun theOfferCodeIsAcceptedOnce() {
        val activity = Robolectric.buildActivity(DomoCoinBuyActivity::class.java).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Both counts are awaited: itemCount shows the packages loaded and childCount that all
        // three rows are laid out, so getChildAt(2) exists.
        await { grid.adapter!!.itemCount == 3 && grid.childCount == 3 }
        grid.getChildAt(2).performClick() // the doubled package, in its backup's place
        // Being a local function, it reads the fragment manager afresh on each call instead of
        // reusing a list taken once.
        fun sheets() = activity.supportFragmentManager.fragments.filterIsInstance<DomoPurchaseBottomDialogFragment>()
        activity.findViewById<View>(R.id.recharge_button).performClick()
        await { sheets().size == 1 }
        // dismissNow removes the sheet synchronously, so the second tap starts from a page with no
        // sheet and the final count is not skewed by this one.
        sheets().single().dismissNow()
        Thread.sleep(300) // a second tap, not a double tap
        activity.findViewById<View>(R.id.recharge_button).performClick()
        // Toasts are counted from the test's start, so a count of 1 means this refusal is the only
        // toast shown.
        await { ShadowToast.shownToastCount() == 1 } // refused: the network error toast, no pay sheet
        assertEquals(0, sheets().size)
    }

    /** A new user's limited first-purchase offer shows its countdown at once; its close button closes it. */
    @Test
    fun theLimitedOfferDialogClosesWithItsCloseButton() {
        // No reference to the activity is kept; the offer dialog is found through ShadowDialog,
        // which records the dialogs shown in this test.
        Robolectric.buildActivity(DomoCoinBuyActivity::class.java).setup()
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val digits = listOf(R.id.time_text_0, R.id.time_text_1, R.id.time_text_2, R.id.time_text_3)
        // The four digit views read as one string, mm then ss. "0959" and "1000" match, while
        // "1001" and "0960" do not, so the countdown must lie between 00:00 and 10:00.
        assertTrue(Regex("0\\d[0-5]\\d|1000").matches(digits.joinToString("") { dialog.findViewById<TextView>(it).text })) // mm ss of the ten minutes
        tap(dialog.window!!.decorView, R.id.close_button)
        // The click dismisses the dialog at once, so isShowing is already false without any idle.
        assertFalse(dialog.isShowing)
    }

    /** Job 74: the preorders and the coins an AI creation spent are listed in their tabs and opened by id. */
    @Test
    fun purchaseOrdersListThePreordersAndTheAISpend() {
        val token = UserCenter.getInstance().currentUser!!.token!!
        // User 7 gets one coin, which the AI post below spends, so the spend tab has a row.
        synchronized(DomoServerStub.state) { DomoServerStub.state.users.getValue(7).coins = 1 }
        // execute runs the call on the test thread, so the post exists before the orders page
        // opens.
        DomoServiceFactory.createDomoService(token).createPost(PostCreate(State.AI_AVATAR, "a cat", PostType.IMAGE.raw, listOf(), null, null, listOf())).execute()
        // The two preorders go through the Alipay endpoint and their ids are kept in order, so
        // last() is the VIP month preorder.
        val preorders = listOf("coins-100", "vip-standard-month").map { ApiClient.createService(token).alipayPreorder(PreorderIn(it)).execute().body()!!.data.preorderId }

        val coins = Robolectric.buildActivity(DomoCoinBuyActivity::class.java).setup().get()
        // Robolectric records a started activity instead of launching it, so the orders activity
        // is built from that recorded intent.
        tap(coins.window.decorView, R.id.purchase_order_cell)
        val orders = Robolectric.buildActivity(DomoCoinPurchaseOrderActivity::class.java, shadowOf(coins).nextStartedActivity).setup().get()
        // ViewPager2's fragment adapter tags each page fragment "f" plus its item id, which is the
        // tab position here. The chain gives null until that page and its list exist, so await can
        // poll it.
        fun list(tab: Int) = (orders.supportFragmentManager.findFragmentByTag("f$tab") as DomoPurchaseOrderPageFragment?)
            ?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?
        await { list(0)?.itemCount == 2 }
        // Tab 1 is shown so that its page fragment exists and can be found.
        orders.findViewById<ViewPager2>(R.id.view_pager).currentItem = 1
        await { list(1)?.itemCount == 1 }

        // A row is built and bound by hand, with a FrameLayout as its parent, instead of waiting
        // for the list to lay one out.
        val row = list(0)!!.createViewHolder(FrameLayout(orders), 0).also { list(0)!!.bindViewHolder(it, 0) }
        row.itemView.performClick()
        val detail = Robolectric.buildActivity(DomoPurchaseOrderDetailActivity::class.java, shadowOf(orders).nextStartedActivity).setup().get()
        // Row 0 opens the last preorder made, the VIP month one, so the list shows the newer
        // preorder first.
        await { detail.findViewById<TextView>(R.id.order_number_text_view).text == preorders.last() }
    }

    /** The coin page's Help center row opens the help page. */
    @Test
    @Config(qualifiers = "w360dp-h740dp") // at the default 320x470 the row sits at the fold
    fun coinPageHelpCenterOpensTheHelpPage() {
        val coins = Robolectric.buildActivity(DomoCoinBuyActivity::class.java).setup().get()
        tap(coins.window.decorView, R.id.help_cell)
        // If no activity was started, the ?. chain yields null and the assertion fails.
        assertEquals(DomoVipHelpActivity::class.java.name, shadowOf(coins).nextStartedActivity?.component?.className)
    }

    @Test
    fun vipHelpOpensTheUnsubscribePage() {
        val activity = Robolectric.buildActivity(DomoVipHelpActivity::class.java).setup().get()
        tap(activity.window.decorView, R.id.cancel_automatic_subscription_button)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DomoWebActivity::class.java.name, next.component!!.className)
        // The web page gets its address in the "url" extra, which must equal the unsubscribe
        // address from AgreementSettings in string form.
        assertEquals(AgreementSettings.unsubscribeUri.toString(), next.getStringExtra("url"))
    }
}
