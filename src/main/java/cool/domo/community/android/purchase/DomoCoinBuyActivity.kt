/*
 * Shows a grid of coin products, lets the user pick one and opens a purchase dialog for it, while
 * tracking first-charge-double promotions. A product list fetched through DomoCoinService goes
 * into domoCoinsProductsOut, whose setter swaps backup products for promotion products and starts
 * or expires the limited-time countdown saved in CommunityPreferences. The adapter, the recharge
 * button and the broadcast receiver all read the shared products, selectProductId,
 * firstChargeDoubleProductIds and limitActivityProductId. Local broadcasts for profile, countdown
 * and purchase-success changes are only handled between onResume and onPause. The page state
 * controller switches between the loading view and the network error view.
 */
package cool.domo.community.android.purchase

import analytics3.CommunityPreferences
import analytics3.PageState
import analytics3.PageStateController
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.DomoBaseActivity
import com.talribex.community.NetworkErrorHelpActivity
import com.talribex.community.DimoCommunity
import com.talribex.community.account.DomoCoinPurchaseOrderActivity
import com.talribex.community.usercenter.UserCenter
import app.domo.image.CountdownTimer
import cool.domo.community.android.R
import cool.domo.community.android.databinding.DomoCoinBuyActivityBinding
import cool.domo.community.android.databinding.DomoCoinProductViewHolderBinding
import cool.domo.community.android.databinding.FirstPurchaseDoubleDialogBinding
import cool.domo.community.android.service.model.DomoCoinsProduct
import cool.domo.community.android.service.model.DomoCoinsProductActivityAlertInfo
import cool.domo.community.android.service.model.DomoCoinsProductActivityType
import cool.domo.community.android.service.model.DomoCoinsProductsOut
import cool.domo.community.android.service.model.DomoCoinsProductKt.domoRmbFenPriceDescription
import cool.domo.community.android.vip.DomoVipHelpActivity
import cool.domo.community.android.vip.DomoVipProductActivity
import app.ui.effects.clipToOutline
import app.ui.effects.clipToRoundedOutline
import iap.DomoCoinService
import com.bumptech.glide.Glide
import sh.tyy.tycore.common.GridSpacingItemDecoration
import app.permission.ToastBuilder
import app.util2.ScreenUtils
import rx.setOnSingleClickListener
import rx.dismissSafely
import rx.showSafely
import vip.currencySymbol
import java.util.Date

/**
 * Screen for buying coins; it also supplies the loading and error views for the page state
 * controller.
 */
class DomoCoinBuyActivity : DomoBaseActivity(), PageStateController.PageStateDataSource {
    private val viewModel: DomoCoinBuyViewModel by viewModels()

    private lateinit var binding: DomoCoinBuyActivityBinding
    private lateinit var networkErrorView: View
    private val adapter = Adapter()
    private var toast: Toast? = null

    /**
     * Fetches products and applies coupons; both calls report back through success and failure
     * callbacks.
     */
    private val presenter = DomoCoinService()
    private val pageStateMachine = PageStateController()

    /**
     * Raw server response; the products list shown in the grid is derived from it in the setter,
     * so assign a new value here to rebuild the grid.
     */
    private var domoCoinsProductsOut: DomoCoinsProductsOut? = null
        set(value) {
            // Equal values are ignored, so setting the same response again does not restart
            // countdowns or reshow the promotion dialog.
            if (field == value) return
            field = value

            val newProducts = arrayListOf<DomoCoinsProduct>()
            // The field has just been assigned, so this reads the new response's products; a null
            // response yields an empty list.
            newProducts += this.domoCoinsProductsOut?.products ?: emptyList()
            // Expiry check runs only for a non-null response while a countdown is already running.
            if (value != null && CountdownTimer.isRunning()) {
                // Works on a mutable copy of the stored deadlines, keyed by product id.
                val domoProductLocalStatus = CommunityPreferences.domoProductLocalStatus.toMutableMap()
                val domoProductLocalStatusMap = mutableMapOf<String, Date>()
                // Keeps only deadlines still in the future; for example, a deadline one minute
                // from now stays and one from an hour ago is dropped.
                for (entry in domoProductLocalStatus) {
                    if (entry.value.time > Date().time) {
                        domoProductLocalStatusMap[entry.key] = entry.value
                    }
                }

                val fillProduct = value.activities?.firstOrNull {
                    it.type == DomoCoinsProductActivityType.LIMIT_FIRST_CHARGE_DOUBLE
                }
                // The running countdown belongs to a product that is no longer the limited activity: expire it
                if (fillProduct != null && domoProductLocalStatusMap[fillProduct.product.productId] == null) {
                    // Each unexpired deadline is reset to the current time, so later checks of the
                    // form deadline > now treat it as ended.
                    for (entry in domoProductLocalStatusMap) {
                        domoProductLocalStatus.remove(entry.key)
                        domoProductLocalStatus[entry.key] = Date()
                    }
                    CommunityPreferences.domoProductLocalStatus = domoProductLocalStatus
                    CountdownTimer.cancel()
                }
            }

            // Each activity swaps its backupProduct, at that backup's position in the list, for
            // the promotion product; if the backup is not in the list, nothing is swapped and the
            // id is not marked.
            value?.activities?.forEach {
                when (it.type) {
                    DomoCoinsProductActivityType.FIX_FIRST_CHARGE_DOUBLE -> {
                        val replaceTargetIndex = newProducts.indexOfFirst { product -> product.productId == it.backupProduct.productId }
                        if (replaceTargetIndex >= 0) {
                            newProducts.removeAt(replaceTargetIndex)
                            newProducts.add(replaceTargetIndex, it.product)
                            // Marks the id as first-charge-double, which drives the coupon path on
                            // recharge and the item's icon and colors.
                            firstChargeDoubleProductIds += it.product.productId
                        }
                    }

                    // The limited promotion has three cases: saved deadline in the future, saved
                    // deadline already passed, or no saved deadline yet.
                    DomoCoinsProductActivityType.LIMIT_FIRST_CHARGE_DOUBLE -> {
                        val timeCountdown = CommunityPreferences.domoProductLocalStatus[it.product.productId]
                        val serialProductId = it.product.productId
                        // Recorded in every case, even when the promotion product is not swapped
                        // in, so the countdown broadcast always targets this id.
                        limitActivityProductId = serialProductId
                        if (timeCountdown != null) {
                            // An expired deadline falls through with no swap, so the backup
                            // product stays in the grid.
                            if (timeCountdown.time > Date().time) {
                                val replaceTargetIndex = newProducts.indexOfFirst { product -> product.productId == it.backupProduct.productId }
                                if (replaceTargetIndex >= 0) {
                                    newProducts.removeAt(replaceTargetIndex)
                                    newProducts.add(replaceTargetIndex, it.product)
                                    firstChargeDoubleProductIds += it.product.productId
                                }
                                // Only one countdown runs at a time; a running one is left alone.
                                if (!CountdownTimer.isRunning()) {
                                    CountdownTimer.start(timeCountdown)
                                }
                            }
                        } else {
                            // No saved deadline means the promotion is seen for the first time:
                            // swap the product in and start its timer.
                            val replaceTargetIndex = newProducts.indexOfFirst { product -> product.productId == it.backupProduct.productId }
                            if (replaceTargetIndex >= 0) {
                                newProducts.removeAt(replaceTargetIndex)
                                newProducts.add(replaceTargetIndex, it.product)
                                firstChargeDoubleProductIds += it.product.productId
                            }

                            // 添加限时活动商品倒计时
                            it.limitDuration?.toInt()?.let { duration ->
                                CommunityPreferences.domoProductLocalStatus =
                                    CommunityPreferences.domoProductLocalStatus.toMutableMap().also { status ->
                                        status[it.product.productId] = Date(Date().time + (duration * 1000))
                                    }
                                // Deadline is now plus limitDuration seconds; with a duration of
                                // 600 it is now + 600000 ms, and the same value is both saved and
                                // passed to the timer.
                                if (!CountdownTimer.isRunning()) {
                                    CountdownTimer.start(Date(Date().time + (duration * 1000)))
                                }

                                // The promotion dialog appears only on first sight and only when
                                // the activity has alertInfo; its button selects the promotion
                                // product and runs the normal recharge flow.
                                it.alertInfo?.let { alertInfo ->
                                    showFirstPurchaseDoubleTipsDialog(alertInfo, duration) {
                                        selectProductId = it.product.productId
                                        onClickRechargeButton()
                                    }
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }

            // Swapping the list before refreshing the button text and grid keeps both in step with
            // the new products.
            products = newProducts
            updatePurchaseButtonText()
            adapter.notifyDataSetChanged()
        }

    /**
     * Product id of the current limited promotion; the broadcast handlers and item binding compare
     * against it.
     */
    private var limitActivityProductId: String? = null

    /**
     * Ids shown as first-charge-double; limitActivityProductReplaceToBackupProduct removes the
     * limited promotion's id.
     */
    private var firstChargeDoubleProductIds = mutableListOf<String>()
    /**
     * List the grid and the recharge button read; replaced as a whole, never edited in place.
     */
    private var products: List<DomoCoinsProduct> = emptyList()

    /**
     * Changing the selection updates the button price and redraws every item so the selected
     * background moves.
     */
    private var selectProductId: String? = null
        set(value) {
            field = value
            updatePurchaseButtonText()
            adapter.notifyDataSetChanged()
        }

    /**
     * Latest countdown text from the timer broadcast; null means the countdown has ended.
     */
    private var activityTimeCountdownText: String? = null
        set(value) {
            if (field == value) return
            field = value
        }

    /**
     * Layout and click handlers are set up before the fetch, and the error view is added before
     * the page state views are first updated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DomoCoinBuyActivityBinding.inflate(layoutInflater)
        val layoutContentView = binding.root
        ScreenUtils.setStatusBarColor(this, R.color.domo_window_background_color)
        setContentView(layoutContentView)
        setupActionBar(binding.toolBar)
        initView()
        fetchCoinsProducts()
        initErrorView()
        pageStateMachine.setDataSource(this)
        pageStateMachine.updatePageStateViews()
    }

    /**
     * Shows the loading view, then fills the grid on success or shows the error view and a toast
     * on failure.
     */
    private fun fetchCoinsProducts() {
        pageStateMachine.pageState = PageState.LOADING
        presenter.fetchCoinsProducts({
            pageStateMachine.pageState = PageState.NORMAL
            // Triggers the setter above, which rebuilds the product list and may start a countdown
            // or show the promotion dialog.
            domoCoinsProductsOut = it
            // The view model is updated only while the activity is still alive.
            if (!isFinishing && !isDestroyed) {
                viewModel.disabledPaymentMethod.value = it.disabledPaymentMethod
            }
            // Keeps a selection the user already made across retries; the default id is used only
            // if it is in the server's product list.
            if (selectProductId == null) {
                val products = it.products ?: emptyList()
                if (products.any { product -> product.productId == it.defaultProductId }) {
                    selectProductId = it.defaultProductId
                }
            }
        }, {
            pageStateMachine.pageState = PageState.ERROR
            showToast(getString(R.string.common_error_network), ToastBuilder.ToastStyle.ERROR)
        })
    }

    /**
     * Unregistering here pairs with registering in onResume, so broadcasts are only handled while
     * the screen is in the foreground.
     */
    override fun onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(userCenterBroadcastReceiver)
        super.onPause()
    }

    /**
     * One receiver is registered for three actions; the handler branches on intent.action.
     */
    override fun onResume() {
        val broadcastManager = LocalBroadcastManager.getInstance(this)
        broadcastManager.registerReceiver(userCenterBroadcastReceiver, IntentFilter("cool.domo.user.center.user.profile.did.change"))
        broadcastManager.registerReceiver(userCenterBroadcastReceiver, IntentFilter("cool.domo.limit.activity.time.countdown.change"))
        broadcastManager.registerReceiver(userCenterBroadcastReceiver, IntentFilter("domo.coin.purchase.success.broadcast"))
        super.onResume()
        // Refreshes the coin balance each time the screen returns, because profile changes while
        // paused are not received.
        updateUserInfo()
    }

    /**
     * Handles profile changes, countdown ticks and purchase success.
     */
    private val userCenterBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "cool.domo.user.center.user.profile.did.change" -> {
                    updateUserInfo()
                }

                "cool.domo.limit.activity.time.countdown.change" -> {
                    // Null text ends the countdown: the promotion product goes back to its backup,
                    // and then only that item's row is redrawn.
                    activityTimeCountdownText = intent.getStringExtra("result_timer_text")
                    if (activityTimeCountdownText == null) {
                        limitActivityProductReplaceToBackupProduct()
                    }
                    limitActivityProductId?.let {
                        adapter.notifyByProductId(it)
                    }
                }

                "domo.coin.purchase.success.broadcast" -> {
                    // After a purchase, a running countdown is stopped and the deadline in the
                    // local copy is set to now.
                    if (CountdownTimer.isRunning()) {
                        CountdownTimer.cancel()
                        val domoProductLocalStatus = CommunityPreferences.domoProductLocalStatus.toMutableMap()
                        val date = domoProductLocalStatus[limitActivityProductId]
                        if (date != null && limitActivityProductId != null) {
                            domoProductLocalStatus.remove(limitActivityProductId)
                            domoProductLocalStatus[limitActivityProductId!!] = Date()
                        }
                    }
                    // The purchased promotion is reverted and forgotten, so later countdown
                    // broadcasts redraw no row.
                    limitActivityProductReplaceToBackupProduct()
                    limitActivityProductId = null
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Puts the limited promotion's backup product back at the promotion's index in the list.
     */
    private fun limitActivityProductReplaceToBackupProduct() {
        val backupProduct = domoCoinsProductsOut?.activities?.firstOrNull {
            it.product.productId == limitActivityProductId
        }
            ?.backupProduct
        // 服务端的活动数据未下发，则限时活动按钮保持原样，不切换回原来的商品数据
        backupProduct?.let {
            val newProducts = arrayListOf<DomoCoinsProduct>()
            newProducts += products

            val replaceTargetIndex = newProducts.indexOfFirst { product -> product.productId == limitActivityProductId }
            if (replaceTargetIndex >= 0) {
                newProducts.removeAt(replaceTargetIndex)
                newProducts.add(replaceTargetIndex, it)
                products = newProducts
            }
        }

        // Runs even when no backup is found, so the item loses its first-charge-double styling and
        // coupon path; callers trigger the redraw.
        firstChargeDoubleProductIds.removeAll { it == limitActivityProductId }
    }

    /**
     * Sets the starting balance, rounded corners, a three-column grid with 8 dp spacing, and
     * navigation clicks.
     */
    private fun initView() {
        val userInfo = UserCenter.getInstance().currentUser
        binding.coinCountTextView.text = userInfo?.domoCoins.toString()
        binding.mallContainerView.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        binding.menuCellContainer.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        binding.vipCellContainer.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        binding.rechargeButton.clipToOutline()
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration({ false }, 3, ScreenUtils.dpToPx(8), false))

        binding.purchaseOrderCell.setOnSingleClickListener {
            val intent = Intent(this, DomoCoinPurchaseOrderActivity::class.java)
            startActivity(intent)
        }
        binding.helpCell.setOnSingleClickListener {
            val intent = Intent(this, DomoVipHelpActivity::class.java)
            startActivity(intent)
        }
        binding.vipCell.setOnSingleClickListener {
            val intent = Intent(this, DomoVipProductActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.dimo_present, R.anim.dimo_nothing)
        }
        binding.rechargeButton.setOnSingleClickListener(listener = {
            onClickRechargeButton()
        })
    }

    /**
     * Looks up the selected product in the current list; if the selection is no longer in it, the
     * user gets the "not selected" toast.
     */
    private fun onClickRechargeButton() {
        val product = products.firstOrNull { it.productId == selectProductId }
        if (product == null) {
            showToast(getString(R.string.domo_not_select_product), ToastBuilder.ToastStyle.ERROR)
            return
        }
        // For a first-charge-double product, the activity's coupon code is applied first, and the
        // purchase dialog opens only after that succeeds.
        if (firstChargeDoubleProductIds.contains(product.productId)) {
            // 使用优惠券
            val coupon = domoCoinsProductsOut?.activities?.firstOrNull {
                it.product.productId == product.productId
            }?.code

            // A promotion without a code falls through to the plain purchase dialog below.
            if (coupon != null) {
                presenter.applyCoupon(coupon, {
                    DomoPurchaseBottomDialogFragment.newInstance(
                        product.price,
                        product.productId
                    ).show(supportFragmentManager, "")
                }, {
                    showToast(getString(R.string.common_error_network), ToastBuilder.ToastStyle.ERROR)
                })
                return
            }
        }

        DomoPurchaseBottomDialogFragment.newInstance(
            product.price,
            product.productId
        ).show(supportFragmentManager, "")
    }

    /**
     * Centered promotion dialog whose countdown view runs for duration and closes the dialog when
     * it ends.
     */
    private fun showFirstPurchaseDoubleTipsDialog(alertInfo: DomoCoinsProductActivityAlertInfo, duration: Int, action: () -> Unit) {
        val dialog = Dialog(this, R.style.FirstChargeDoubleDialogStyle)
        val dialogBinding = FirstPurchaseDoubleDialogBinding.inflate(layoutInflater, null, false)
        val timeCountdown = duration

        Glide.with(this@DomoCoinBuyActivity).load(alertInfo.coverImageUrl).into(dialogBinding.coverImageView)
        dialogBinding.purchaseButton.text = alertInfo.buttonText
        dialogBinding.timeView.setData(timeCountdown) {
            dialog.dismissSafely()
        }
        dialogBinding.infoContainerView.clipToRoundedOutline(ScreenUtils.dpToPx(20))
        dialogBinding.purchaseButton.clipToOutline()

        dialogBinding.closeButton.setOnClickListener {
            dialog.dismissSafely()
        }
        // Closes the dialog before running the action, so the purchase flow opens over the
        // activity, not over this dialog.
        dialogBinding.purchaseButton.setOnSingleClickListener(listener = {
            dialog.dismissSafely()
            action()
        })
        dialog.setContentView(dialogBinding.root)
        // Width and height are set after setContentView so the dialog wraps its content and sits
        // centered.
        val window = dialog.window
        val layoutParams: WindowManager.LayoutParams? = window?.attributes
        layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams?.gravity = Gravity.CENTER
        dialog.window?.attributes = layoutParams

        dialog.showSafely()
    }

    /**
     * Error view is added full size into its container; the page state controller decides when it
     * shows.
     */
    private fun initErrorView() {
        val inflater = layoutInflater
        networkErrorView = inflater.inflate(R.layout.network_error_view, binding.errorViewContainerView, false)
        binding.errorViewContainerView.addView(
            networkErrorView,
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        // Retry runs the fetch again, which goes back to the loading state.
        networkErrorView.findViewById<View>(R.id.empty_signal_anomaly_button).setOnSingleClickListener(listener = {
            this.fetchCoinsProducts()
        })
        networkErrorView.findViewById<View>(R.id.travel_to_help).setOnSingleClickListener(listener = {
            DimoCommunity.getRecEventReporter()?.reportEvent("view_network_error_help", null)
            val intent = Intent(this, NetworkErrorHelpActivity::class.java)
            startActivity(intent)
        })
        // Swallows clicks so they do not reach the views behind the error view
        networkErrorView.setOnClickListener {
        }
    }

    /**
     * NORMAL and EMPTY return null, so in those states the controller has no extra view to show.
     */
    override fun pageStateView(state: PageState): View? {
        return when (state) {
            PageState.NORMAL -> {
                null
            }

            PageState.EMPTY -> {
                null
            }

            PageState.LOADING -> {
                binding.loadingView
            }

            PageState.ERROR -> {
                networkErrorView
            }
        }
    }

    override fun pageStateDidChange(old: PageState, new: PageState) {
    }

    /**
     * Shows the selected product's currency symbol and formatted price, or the plain recharge
     * label when nothing valid is selected.
     */
    private fun updatePurchaseButtonText() {
        val product = products.firstOrNull { it.productId == selectProductId }
        if (product != null) {
            val priceString = domoRmbFenPriceDescription(product.price)
            binding.rechargeButton.text = getString(R.string.confirm_payment_with_price, product.currency.currencySymbol + priceString)
        } else {
            binding.rechargeButton.text = getString(R.string.domo_recharge)
        }
    }

    /**
     * Cancels any previous toast so repeated errors do not pile up.
     */
    private fun showToast(text: String, style: ToastBuilder.ToastStyle) {
        toast?.cancel()
        toast = ToastBuilder(this)
            .setStyle(style)
            .setText(text)
            .build()
        toast?.show()
    }

    fun updateUserInfo() {
        val currentInfo = UserCenter.getInstance().currentUser
        binding.coinCountTextView.text = currentInfo?.domoCoins.toString()
    }

    /**
     * Reads the activity's products list directly, so every change to that list must be followed
     * by a notify call.
     */
    inner class Adapter : RecyclerView.Adapter<DomoCoinProductViewHolder>() {

        /**
         * Redraws one row with a payload so only that row rebinds; unknown ids are ignored.
         */
        fun notifyByProductId(productId: String) {
            products.indexOfFirst { it.productId == productId }.let { changedIndex ->
                if (changedIndex < 0) return
                notifyItemChanged(changedIndex, Unit)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DomoCoinProductViewHolder {
            val viewHolderBinding = DomoCoinProductViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DomoCoinProductViewHolder(viewHolderBinding)
        }

        override fun getItemCount(): Int = products.size

        /**
         * Positions past the end of the list are skipped; tapping a row selects it through the
         * selectProductId setter.
         */
        override fun onBindViewHolder(holder: DomoCoinProductViewHolder, position: Int) {
            val item = products.getOrNull(position) ?: return
            holder.itemView.setOnClickListener {
                selectProductId = item.productId
            }
            holder.bind(item)
        }
    }

    /**
     * Binds price, gifted coins, selection background, promotion icon and countdown text for one
     * product.
     */
    inner class DomoCoinProductViewHolder(private val binding: DomoCoinProductViewHolderBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(product: DomoCoinsProduct) {
            binding.originCoinsAmountTextView.text = product.originCoinsAmount.toString()
            val priceString = domoRmbFenPriceDescription(product.price)
            val isFirstChargeDoubleProduct = firstChargeDoubleProductIds.contains(product.productId)
            binding.coinProductPriceTextView.text = getString(R.string.domo_amount_with_currency, product.currency.currencySymbol, priceString)
            // Selected promotion products get their own selected background; every unselected
            // product shares one background.
            binding.cardView.background = ContextCompat.getDrawable(binding.root.context, if (product.productId == selectProductId) {
                if (isFirstChargeDoubleProduct) R.drawable.domo_coin_activity_product_selected_item_bg else R.drawable.domo_coin_product_selected_item_bg
            } else {
                R.drawable.domo_coin_product_item_bg
            })
            if (product.giftedCoinsAmount > 0) {
                binding.giftedCoinsAmountTextView.visibility = View.VISIBLE
                binding.giftedCoinsAmountTextView.text = binding.root.context.getString(R.string.gifted_coins_amount_text, product.giftedCoinsAmount)
            } else {
                binding.giftedCoinsAmountTextView.visibility = View.GONE
            }
            when {
                !isFirstChargeDoubleProduct -> {
                    binding.firstChargeDoubleIcon.visibility = View.INVISIBLE
                }

                limitActivityProductId != product.productId -> {
                    binding.firstChargeDoubleIcon.visibility = View.VISIBLE
                }

                else -> {
                    // A missing deadline is treated as now, which is not in the future, so the
                    // icon is hidden.
                    val timeCountdown = CommunityPreferences.domoProductLocalStatus[product.productId] ?: Date()
                    if (timeCountdown.time > Date().time) {
                        binding.firstChargeDoubleIcon.visibility = View.VISIBLE
                    } else {
                        binding.firstChargeDoubleIcon.visibility = View.INVISIBLE
                    }
                }
            }
            binding.giftedCoinsAmountTextView.setTextColor(
                ContextCompat.getColor(binding.root.context, if (isFirstChargeDoubleProduct) R.color.domo_coin_product_activity_item_bottom_text_color else R.color.domo_static_green)
            )

            // Countdown text appears only on the limited promotion's row, and only while its
            // deadline is in the future and a tick text has arrived.
            if (limitActivityProductId == product.productId) {
                val timeCountdown = CommunityPreferences.domoProductLocalStatus[product.productId]
                if (timeCountdown != null && timeCountdown.time > Date().time && activityTimeCountdownText != null) {
                    binding.timeCountdownTextView.visibility = View.VISIBLE
                    binding.timeCountdownTextView.text = activityTimeCountdownText
                } else {
                    binding.timeCountdownTextView.visibility = View.INVISIBLE
                }
            } else {
                binding.timeCountdownTextView.visibility = View.INVISIBLE
            }
        }
    }
}
