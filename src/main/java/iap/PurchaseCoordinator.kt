/*
 * Finishes a purchase in one of two ways. After a third-party payment, it polls the server for the
 * preorder's status on the main thread. A subscription agreement skips polling. On success, both
 * paths move PayStateMachine to SUCCESS and report an analytics event. startPurchasePolling stores
 * the order and schedulePoll posts the first check. Each unfinished or failed check goes through
 * continuePolling, which reposts the same task until the time limit. pollTask acts as the running
 * flag that stopPolling clears.
 */
package iap

import analytics.CommunityHost
import analytics3.AnalyticsEvent
import android.os.Handler
import android.os.Looper
import api.DomoSimpleCallback
import com.talribex.community.service.model.DomoResult
import com.talribex.community.usercenter.UserCenter
import cool.domo.community.android.purchase.PayProvider
import cool.domo.community.android.purchase.PayStateMachine
import cool.domo.community.android.service.model.PreorderCheckOut
import java.util.Date
import network.ApiClient

/**
 * Coordinates third-party payment polling and purchase success handling.
 */
class PurchaseCoordinator(
    private val payProvider: PayProvider
) {
    /**
     * Public so callers can observe pay state; setPayState is the only place this class writes to
     * it.
     */
    val domoPurchaseHelper = PayStateMachine()
    private val mainHandler = Handler(Looper.getMainLooper())

    private var pollingData: PollingPreorderData? = null
    private var pollTask: Runnable? = null
    private var pollStartTime: Date? = null

    /**
     * With a 2,000 ms interval and a 30,000 ms limit, checks run at about 2 s, 4 s and so on after
     * schedulePoll. The check at 30 s sees elapsed 30,000, which is not below the limit, so at
     * most 15 checks run, and fewer when responses are slow.
     */
    private val pollTimeoutMillis = 30_000L
    private val pollIntervalMillis = 2_000L

    // ─── Public API ──────────────────────────────────────────────────────

    /**
     * Starts polling for payment status after initiating a third-party payment.
     */
    fun startPurchasePolling(productId: String, preorderId: String, amountFen: Int) {
        pollingData = PollingPreorderData(productId, preorderId, amountFen)
        setPayState(PayState.LOADING)
        schedulePoll()
    }

    /**
     * Stops polling, refreshes the current user's profile and reports a successful purchase.
     */
    fun handleSubscriptionAgreementSuccess(productId: String, agreementId: String, amountFen: Int) {
        IapLogger.logInfo("Domo 订单支付状态: 完成购买")
        // Clears any queued check and pollTask, so an unfinished poll response arriving later will
        // not repost.
        stopPolling()

        val user = UserCenter.getInstance().currentUser
        if (user != null) {
            val token = user.token
            if (token != null) {
                // Both lambdas are empty, so the profile refresh's outcome is ignored and SUCCESS
                // is set without waiting for it.
                UserCenter.getInstance().fetchProfile(token, { }, { })
            }
        }

        setPayState(PayState.SUCCESS)
        trackPaymentFinished(productId, agreementId, amountFen)
    }

    // ─── Polling ─────────────────────────────────────────────────────────

    fun schedulePoll() {
        val data = pollingData ?: return
        IapLogger.logInfo("开始轮训 Domo 订单支付状态")

        val task = Runnable { queryPreorderStatus(data) }
        pollTask = task
        // The timeout clock restarts on every call here, not on each retry.
        pollStartTime = Date()
        mainHandler.postDelayed(task, pollIntervalMillis)
    }

    private fun stopPolling() {
        IapLogger.logInfo("停止轮训 Domo 订单支付状态")
        pollTask?.let { mainHandler.removeCallbacks(it) }
        pollTask = null
    }

    private fun continuePolling() {
        // A null pollTask means stopPolling ran, so a response arriving after success or timeout
        // does not reschedule.
        val task = pollTask ?: return
        val startTime = pollStartTime ?: return
        val elapsed = (Date().time - startTime.time)

        if (elapsed < pollTimeoutMillis) {
            IapLogger.logInfo("继续轮训 Domo 订单支付状态")
            mainHandler.postDelayed(task, pollIntervalMillis)
        } else {
            setPayState(PayState.POLLING_RESULT_TIMEOUT)
            IapLogger.logError("轮训 Domo 订单支付状态超时")
            stopPolling()
        }
    }

    private fun queryPreorderStatus(data: PollingPreorderData) {
        try {
            IapLogger.logInfo("开始检查 Domo 订单支付状态...")

            val call = ApiClient.createService().checkOutPreorder(data.preorderId)

            call.enqueue(object : DomoSimpleCallback<DomoResult<PreorderCheckOut>>() {
                override fun onSuccess(body: DomoResult<PreorderCheckOut>) {
                    if (body.data.success) {
                        IapLogger.logInfo("Domo 订单支付状态: 完成购买")
                        stopPolling()

                        val profile = body.data.profile
                        if (profile != null) {
                            UserCenter.getInstance().applyProfile(profile)
                        }

                        setPayState(PayState.SUCCESS)
                        // Reports the preorder id as the order id and priceFen as the amount.
                        trackPaymentFinished(data.productId, data.preorderId, data.priceFen)
                    } else {
                        IapLogger.logWarning("Domo 订单支付状态: 暂未完成购买")
                        continuePolling()
                    }
                }

                override fun onError(t: Throwable) {
                    IapLogger.logError("检查 Domo 订单支付状态失败: $t")
                    continuePolling()
                }
            })
        } catch (e: Exception) {
            // Only exceptions thrown while creating or enqueuing the call reach this catch;
            // callback code runs later, outside the try.
            e.printStackTrace()
        }
    }

    // ─── State & Analytics ───────────────────────────────────────────────

    fun setPayState(payStateType: PayState) {
        domoPurchaseHelper.setPayState(payStateType)
    }

    fun trackPaymentFinished(productId: String, preorderId: String, amountFen: Int) {
        // Calls payProvider.cancelPurchase for the product before reporting; with no current user,
        // userid is sent as the text "null".
        payProvider.cancelPurchase(productId)
        CommunityHost.instance.reportEvent(
            AnalyticsEvent.UMENG_APP_TRACK_FINISH_PAYMENT.eventName,
            mapOf(
                "userid" to UserCenter.getInstance().currentUser?.uid.toString(),
                "orderid" to preorderId,
                "item" to productId,
                "amount" to amountFen.toString()
            )
        )
    }

    // ─── Data class ──────────────────────────────────────────────────────

    data class PollingPreorderData(
        val productId: String,
        val preorderId: String,
        val priceFen: Int
    )
}
