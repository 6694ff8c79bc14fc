/*
 * Shows one purchase order's details: it reads an order id and type from its launch intent,
 * fetches the order from the service and fills the header and footer views with the result. The
 * intent's type picks which header view is attached, and the loaded order's own type picks which
 * header gets its data. A PageStateController switches between the content, a loading overlay and
 * a network-error overlay. The fetch sets the loading state, and its callback moves to normal or
 * error. The error overlay's retry button starts the same fetch again.
 */
package com.talribex.community.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.Toast
import analytics3.AnalyticsEvent
import analytics3.PageState
import analytics3.PageStateController
import api.DomoServiceFactory
import api.DomoSimpleCallback
import rx.setOnSingleClickListener
import app.permission.ToastBuilder
import app.posts.copyToClipboard
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoBaseActivity
import com.talribex.community.NetworkErrorHelpActivity
import com.talribex.community.R
import com.talribex.community.databinding.DomoPurchaseOrderDetailActivityBinding
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.OrderDetailOut
import com.talribex.community.service.model.OrderType
import com.talribex.community.usercenter.UserCenter
import java.text.SimpleDateFormat
import java.util.Locale

class DomoPurchaseOrderDetailActivity : DomoBaseActivity(), PageStateController.PageStateDataSource {

    private lateinit var binding: DomoPurchaseOrderDetailActivityBinding

    private lateinit var networkErrorView: View

    /**
     * Built on first use, so only the header that is actually attached or fed data gets created.
     */
    private val consumptionOrderHeaderView by lazy {
        DomoConsumptionOrderHeaderView(this)
    }

    private val commonOrderHeaderView by lazy {
        DomoOrderCommonHeaderView(this)
    }

    private val loadingView by lazy {
        PurchaseOrderDetailLoadingView(this)
    }

    /**
     * Kept so a new toast can cancel the one still on screen.
     */
    private var toast: Toast? = null

    private val pageStateMachine = PageStateController()

    private var orderType: OrderType? = null

    private var orderId: String? = null

    private var orderDetail: OrderDetailOut? = null

    /**
     * Default-locale pattern giving year-month-day and 24-hour time to the second. It is used for
     * the created, paid and completed times.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * The data source is set and the overlays are built before updatePageStateViews, so the
     * controller can resolve its views when it refreshes them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DomoPurchaseOrderDetailActivityBinding.inflate(layoutInflater)
        ScreenUtils.setStatusBarColor(this, R.color.domo_window_background_color)
        setContentView(binding.root)
        setupActionBar(binding.toolBar)
        initView()
        pageStateMachine.setDataSource(this)
        initErrorView()
        pageStateMachine.updatePageStateViews()
    }

    private fun initView() {
        binding.orderDetailHeaderContainerView.clipToRoundedOutline(
            ScreenUtils.dpToPx(16)
        )
        binding.orderDetailFooterContainerView.clipToRoundedOutline(
            ScreenUtils.dpToPx(16)
        )
        // Copies the loaded order's id, or an empty string if no detail has arrived yet.
        binding.copyButton.setOnClickListener {
            ScreenUtils.copyToClipboard(
                this,
                orderDetail?.id ?: ""
            )
        }
        orderId = intent.getStringExtra(EXTRA_ORDER_ID)
        // A missing extra, or one that is not an OrderType, falls back to RECHARGE.
        orderType = (intent.getSerializableExtra(EXTRA_ORDER_TYPE) as? OrderType)
            ?: OrderType.RECHARGE
        binding.orderDetailHeaderContainerView.let {
            it.removeAllViews()
            // Consumption orders get their own header. The three recharge and gift types share the
            // common header, and any other type leaves the container empty.
            when (orderType) {
                OrderType.CONSUMPTION -> {
                    it.addView(consumptionOrderHeaderView)
                }

                OrderType.RECHARGE,
                OrderType.GIVING_GIFT,
                OrderType.RECEIVING_GIFT
                -> it.addView(commonOrderHeaderView)

                else -> {}
            }
        }
        fetchOrderDetail()
    }

    /**
     * NORMAL and EMPTY return null, so no overlay covers the content in those states.
     */
    override fun pageStateView(state: PageState): View? {
        return when (state) {
            PageState.NORMAL -> null
            PageState.EMPTY -> null
            PageState.LOADING -> loadingView
            PageState.ERROR -> networkErrorView
        }
    }

    override fun pageStateDidChange(old: PageState, new: PageState) {

    }

    /**
     * The error and loading overlays share one container and both fill it. The controller decides
     * which of them is shown.
     */
    private fun initErrorView() {
        networkErrorView = layoutInflater.inflate(
            R.layout.network_error_view,
            binding.errorViewContainerView,
            false
        )
        binding.errorViewContainerView.addView(
            networkErrorView,
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // Retry re-runs the full fetch, which puts the page back into LOADING.
        networkErrorView.findViewById<View>(R.id.empty_signal_anomaly_button).setOnSingleClickListener {
            fetchOrderDetail()
        }
        networkErrorView.findViewById<View>(R.id.travel_to_help).setOnSingleClickListener {
            DimoCommunity.recEventReporter?.reportEvent(
                AnalyticsEvent.VIEW_NETWORK_ERROR_HELP.eventName,
                null
            )
            val intent = Intent(this, NetworkErrorHelpActivity::class.java)
            startActivity(intent)
        }
        binding.errorViewContainerView.addView(
            loadingView,
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // An empty listener makes the overlay clickable, so taps stop there and do not reach the
        // views underneath.
        networkErrorView.setOnClickListener { /* ignore */ }
    }

    private fun setOrderDetail(value: OrderDetailOut?) {
        this.orderDetail = value
        updateView()
    }

    private fun showToast(text: String, style: ToastBuilder.ToastStyle) {
        // Cancelling first keeps repeated errors from queuing several toasts.
        toast?.cancel()
        toast = ToastBuilder(this)
            .setStyle(style)
            .setText(text)
            .build()
        toast?.show()
    }

    private fun fetchOrderDetail() {
        // Without a logged-in user's token or an order id, the method returns before changing page
        // state, so the page stays as it was.
        val userToken = UserCenter.getInstance().getCurrentUser()?.token ?: return
        val orderId = orderId ?: return
        pageStateMachine.setPageState(PageState.LOADING)
        DomoServiceFactory
            .createDomoService(userToken)
            .getOrderDetail(orderId)
            .enqueue(object : DomoSimpleCallback<DomoResult<OrderDetailOut>>() {

                // The state goes to NORMAL before binding. body.data may be null, in which case
                // updateView runs with no order.
                override fun onSuccess(body: DomoResult<OrderDetailOut>) {
                    pageStateMachine.setPageState(PageState.NORMAL)
                    setOrderDetail(body.data)
                }

                // A failed request shows the error overlay and also a network-error toast.
                override fun onError(t: Throwable) {
                    pageStateMachine.setPageState(PageState.ERROR)
                    showToast(getString(R.string.common_error_network), ToastBuilder.ToastStyle.ERROR)
                }
            })
    }

    private fun updateView() {
        binding.orderNumberTextView.text = orderDetail?.id
        val orderPayWay = orderDetail?.payWay?.let { getString(it.stringRes) }
        // With no pay way, its whole row is hidden rather than left blank.
        if (orderPayWay != null) {
            binding.orderPayWayTextView.text = orderPayWay
        } else {
            binding.orderPayWayContainerView.visibility = View.GONE
        }
        binding.orderCreateTimeTextView.text =
            orderDetail?.createdAt?.let { dateFormat.format(it) }.toString()
        binding.orderPayTimeTextView.text =
            orderDetail?.purchaseAt?.let { dateFormat.format(it) }.toString()
        binding.orderCompleteTimeTextView.text =
            orderDetail?.completeAt?.let { dateFormat.format(it) }.toString()
        // The header to fill is chosen by the order type in the response, not the one from the
        // intent. A null detail matches neither branch.
        orderDetail.let {
            when (it?.orderType) {
                OrderType.CONSUMPTION -> {
                    if (it != null) {
                        consumptionOrderHeaderView.setData(it)
                    }
                }

                OrderType.RECHARGE,
                OrderType.GIVING_GIFT,
                OrderType.RECEIVING_GIFT -> {
                    if (it != null) {
                        commonOrderHeaderView.setData(
                            it.orderType,
                            it.domoCoinsAmount ?: 0,
                            it.price
                        )
                    }
                }

                else -> {}
            }
        }
    }

    companion object {

        /**
         * The extra keys are private, so createIntent is the way to build a matching launch
         * intent.
         */
        private const val EXTRA_ORDER_TYPE = "extra_order_type"

        private const val EXTRA_ORDER_ID = "extra_order_id"

        fun createIntent(context: Context, orderType: OrderType, orderId: String): Intent {
            return Intent(context, DomoPurchaseOrderDetailActivity::class.java)
                .apply {
                    // OrderType is stored as a Serializable extra and read back with
                    // getSerializableExtra in initView.
                    putExtra(EXTRA_ORDER_TYPE, orderType)
                    putExtra(EXTRA_ORDER_ID, orderId)
                }
        }
    }
}
