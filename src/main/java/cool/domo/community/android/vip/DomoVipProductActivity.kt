/*
 * Shows the VIP membership products in a Compose page and starts purchases of them. The Compose
 * state fields (the response, the selected product, the pay way and the page state) are filled by
 * fetchVIPProducts and read by the content view built in onCreate. User clicks write back into
 * those fields. A confirm click compares the user's current level with the selected product's
 * level, then hands the product to the native pay provider. Pay results reach PurchaseCoordinator,
 * and payStateDidChange shows or hides the loading dialog, shows a toast, and reloads the products
 * after a success.
 */
package cool.domo.community.android.vip

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.agreement2.AgreementSettings
import rx.DialogUtils
import app.permission.DialogFactory
import app.permission.ToastBuilder
import app.util2.ScreenUtils
import analytics3.CommunityPreferences
import analytics3.PageState
import cool.domo.community.android.R
import cool.domo.community.android.purchase.NativePayProvider
import cool.domo.community.android.purchase.PayStateMachine
import cool.domo.community.android.service.model.DomoVIPProduct
import cool.domo.community.android.service.model.DomoVIPProductsOutV2PayWay
import cool.domo.community.android.service.model.DomoVIPProductsOutV3
import cool.domo.community.android.service.model.toDomoPayWayType
import com.talribex.community.DomoBaseActivity
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.service.model.DomoVIPLevel
import com.talribex.community.usercenter.UserCenter
import com.talribex.community.web.DomoWebActivity
import iap.PayState
import iap.PurchaseCoordinator
import iap.PurchaseListener
import vip.ActivityEligibilityCheck
import vip.DomoVipPageContentView

class DomoVipProductActivity : DomoBaseActivity(), PurchaseListener,
    PayStateMachine.PayStateDataSource {

    /**
     * Loading dialog for pay progress: showHUD replaces it and hideHUD dismisses it and clears it.
     */
    private var payHud: Dialog? = null
    /**
     * Holds the last toast from showToast so it can be cancelled before the next one is shown.
     */
    private var toast: Toast? = null

    /**
     * Sum in pixels of the bottom view's shadow height and its vertical offset, read once on first
     * access.
     */
    private val bottomViewShadowHeight by lazy {
        resources.getDimensionPixelSize(R.dimen.domo_vip_product_bottom_view_shadow_height) +
                resources.getDimensionPixelSize(R.dimen.domo_vip_product_bottom_view_shadow_offset_y)
    }
    /**
     * Built on first use, with this activity passed as both arguments; purchase calls and
     * commonProductHelper share this one instance.
     */
    private val payProvider by lazy {
        NativePayProvider(this, this)
    }

    /**
     * Wraps payProvider and is first used in onCreate, where its purchase helper gets this
     * activity as its data source.
     */
    private val commonProductHelper by lazy {
        PurchaseCoordinator(payProvider)
    }
    /**
     * Assigned in onCreate before initView, because fetchVIPProducts calls it.
     */
    private lateinit var presenter: ActivityEligibilityCheck

    /**
     * Registered in onResume and unregistered in onPause, so profile changes are only received
     * while the page is in the foreground.
     */
    private val userCenterBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "cool.domo.user.center.user.profile.did.change" -> {
                    updateUserInfo()
                }
            }
        }
    }

    /**
     * API 返回的会员等级相关信息
     */
    internal var domoVIPProductsOut: DomoVIPProductsOutV3? by mutableStateOf(null)

    /**
     * 选中的会员等级：选中商品的等级
     */
    private val selectedLevel get() = selectedProduct?.level ?: DomoVIPLevel.STANDARD

    /**
     * 选择的支付方式
     */
    internal var selectedPayWayType by mutableStateOf(DomoVIPProductsOutV2PayWay.WECHAT)

    /**
     * 页面状态
     */
    internal var pageState by mutableStateOf(PageState.LOADING)

    /** 当前选中的商品 */
    internal var selectedProduct: DomoVIPProduct? by mutableStateOf(null)

    /**
     * Sets the page to LOADING and asks the presenter for products. On success the page becomes
     * NORMAL and the product and pay way selections are reset from the response. On failure the
     * page shows ERROR and a retry dialog. It runs again after a successful purchase so that
     * levels and expiry dates refresh.
     */
    private fun fetchVIPProducts() {
        pageState = PageState.LOADING
        presenter.loadProductsV3({
            pageState = PageState.NORMAL
            domoVIPProductsOut = it
            // Gives null when no product matches defaultProductId; then nothing is selected and
            // selectedLevel falls back to STANDARD.
            selectedProduct =
                it.products.firstOrNull { p -> p.productId == it.defaultProductId }

            // Picks the first pay way, in enum declaration order, that the response has not
            // disabled; if all are disabled it still falls back to WECHAT.
            selectedPayWayType = DomoVIPProductsOutV2PayWay.values().firstOrNull { type ->
                type !in it.disabledPaymentMethod
            } ?: DomoVIPProductsOutV2PayWay.WECHAT
        }, {
            pageState = PageState.ERROR
            showRetryDialog()
        })
    }

    /**
     * The read flag is set and broadcast only on the first visit; later visits just load the
     * products.
     */
    private fun initView() {
        if (!CommunityPreferences.isReadVipPage) {
            CommunityPreferences.isReadVipPage = true
            LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent("cool.domo.vip.page.read.change"))
        }
        fetchVIPProducts()
    }

    /**
     * The dialog is not cancelable, so the user must retry, which may show this dialog again, or
     * cancel, which closes the page.
     */
    private fun showRetryDialog() {
        val dialog = DialogFactory.createDialogBuilder(this).apply {
            setMessage(getString(R.string.network_error_retry_dialog_title))
            setPositiveButton(getString(R.string.domo_retry)) { _, _ ->
                fetchVIPProducts()
            }
            setNegativeButton(getString(R.string.cancel)) { _, _ ->
                finish()
            }
            setCancelable(false)
        }.create()
        DialogUtils.show(dialog)
    }

    @Suppress("SameParameterValue")
    private fun showToast(text: String, style: ToastBuilder.ToastStyle) {
        toast?.cancel()
        toast = ToastBuilder(this)
            .setStyle(style)
            .setText(text)
            .build()
        toast?.show()
    }

    /**
     * Every close plays the dismiss animation with no enter animation, including close from the
     * close button and from the retry dialog's cancel.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.dimo_dismiss)
    }

    override fun hideHUD() {
        if (isFinishing || isDestroyed) return
        payHud?.dismiss()
        payHud = null
    }

    /**
     * Forwards each pay state from the provider to the coordinator.
     */
    override fun onChangePurchaseState(payStateType: PayState) {
        commonProductHelper.setPayState(payStateType)
    }

    /**
     * isProgrammaticTrigger skips both level checks. A missing user or level counts as raw 0. For
     * example, with current level 2 and selected level 1 the call returns with no purchase. With
     * current 0 and selected 1, if upgradeTips is present, the tips sheet is shown instead of a
     * purchase. With equal levels the purchase starts at once.
     */
    fun onClickConfirmPayButton(isProgrammaticTrigger: Boolean = false) {
        val payChannel = selectedPayWayType.toDomoPayWayType()
        val levelInfo =
            domoVIPProductsOut?.levels?.firstOrNull { it.level == selectedLevel } ?: return
        val currentUser = UserCenter.getInstance().currentUser
        val curLevel = currentUser?.vipLevel

        if (!isProgrammaticTrigger) {
            if ((curLevel?.raw ?: 0) > selectedLevel.raw) {
                return
            }
            if ((curLevel?.raw ?: 0) < selectedLevel.raw) {
                levelInfo.upgradeTips?.let {
                    // 提示升级原因
                    val fragment =
                        DomoVipUpgradeTipsBottomFragment.newInstance(it)
                    fragment.show(supportFragmentManager, "")
                    return
                }
            }
        }

        // Does nothing when no product is selected.
        selectedProduct?.apply {
            payProvider.purchase(productId, payChannel, purchaseProductType, price)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtils.setStatusBarColor(this, android.R.color.black)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            ScreenUtils.setLightStatusBar(this, true)
        ScreenUtils.extendLayoutIntoStatusBar(this)

        // The content reads the mutableStateOf fields, so any assignment to them recomposes the
        // page. selectedProductId is empty when nothing is selected.
        val composeView = ComposeView(this).apply {
            setContent {
                DomoVipPageContentView(
                    productsLevelInfo = domoVIPProductsOut?.levels?.firstOrNull { it.level == selectedProduct?.level },
                    levelExpireAtMap = domoVIPProductsOut?.levels?.associate { it.level to it.levelExpireAt },
                    selectedPayType = selectedPayWayType,
                    productsOut = domoVIPProductsOut,
                    selectedProductId = selectedProduct?.productId ?: "",
                    onClickClose = { finish() },
                    onClickHelpButton = {
                        val url = AgreementSettings.premiumHelpUri.toString()
                        startActivity(DomoWebActivity.createIntent(this@DomoVipProductActivity, url, true))
                    },
                    onClickMembershipAgreement = {
                        val url = AgreementSettings.domoAiAgreementUri.toString()
                        startActivity(DomoWebActivity.createIntent(this@DomoVipProductActivity, url))
                    },
                    onClickPayWayType = {
                        if(pageState != PageState.LOADING) {
                            // Pay way changes and confirm clicks are ignored while the page is
                            // LOADING, so the selection cannot change during a product request.
                            selectedPayWayType = it
                        }
                    },
                    onClickProductItem = { productId ->
                        selectedProduct = domoVIPProductsOut?.products?.firstOrNull { it.productId == productId }
                    },
                    onClickConfirmPayButton = {
                        if(pageState != PageState.LOADING) {
                            onClickConfirmPayButton()
                        }
                    },
                    pageState = pageState
                )
            }
        }
        setContentView(composeView)
        // Created before initView, because initView calls fetchVIPProducts, which uses the
        // presenter.
        presenter = ActivityEligibilityCheck(this)
        initView()
        // Sets this activity as the purchase helper's data source and starts the helper in NORMAL
        // state.
        commonProductHelper.domoPurchaseHelper.setDataSource(this)
        commonProductHelper.domoPurchaseHelper.setPayState(PayState.NORMAL)
    }

    private fun updateScrollViewMarginBottom() {

    }

    override fun onSubscriptionAgreementSuccess(
        productId: String,
        agreementId: String,
        receipt: Int
    ) {
        // A subscription agreement result is handed to the coordinator together with its agreement
        // id.
        commonProductHelper.handleSubscriptionAgreementSuccess(productId, agreementId, receipt)
    }

    override fun onThirdPayPurchaseSuccess(
        productId: String,
        preorderId: String,
        receipt: Int
    ) {
        // A third-party payment result starts polling for the order outcome, which can end in
        // POLLING_RESULT_TIMEOUT.
        commonProductHelper.startPurchasePolling(productId, preorderId, receipt)
    }

    override fun onDestroy() {
        // Dismisses the pay dialog before the activity is torn down.
        hideHUD()
        super.onDestroy()
    }

    override fun payStateView(state: PayState): View? = null

    /**
     * Only SUCCESS reloads the products, so the new level and expiry date show on the page.
     * FAILURE and timeout only hide the dialog and show an error toast. LOADING and NORMAL toggle
     * the dialog, and any other state is ignored.
     */
    override fun payStateDidChange(old: PayState, new: PayState) {
        when (new) {
            PayState.SUCCESS -> {
                hideHUD()
                ToastBuilder(this)
                    .setStyle(ToastBuilder.ToastStyle.NORMAL)
                    .setText(getString(R.string.domo_purchase_success)).show()
                fetchVIPProducts()
            }

            PayState.FAILURE -> {
                hideHUD()
                ToastBuilder(this)
                    .setStyle(ToastBuilder.ToastStyle.ERROR)
                    .setText(getString(R.string.domo_purchase_failure)).show()
            }

            PayState.POLLING_RESULT_TIMEOUT -> {
                hideHUD()
                ToastBuilder(this)
                    .setStyle(ToastBuilder.ToastStyle.ERROR)
                    .setText(getString(R.string.domo_purchase_timeout)).show()
            }

            PayState.LOADING -> showHUD()
            PayState.NORMAL -> hideHUD()
            else -> {}
        }
    }

    override fun showHUD() {
        if (isFinishing) return
        // Dismisses any earlier dialog first so that only one loading dialog is open at a time.
        payHud?.dismiss()
        payHud = DomoLoadingView.createLoadingDialog(this)
        payHud?.show()
    }

    override fun onResume() {
        // Registered here and removed in onPause, so the receiver is active only between those
        // calls.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            userCenterBroadcastReceiver,
            IntentFilter("cool.domo.user.center.user.profile.did.change")
        )
        super.onResume()
        // Refreshes the user info on every resume, which covers profile changes made while the
        // page was paused.
        updateUserInfo()
    }

    override fun onPause() {
        // Removes the same receiver instance that onResume registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(userCenterBroadcastReceiver)
        super.onPause()
    }

    private fun updateUserInfo() {
        val currentUser = UserCenter.getInstance().currentUser ?: return
    }
}
