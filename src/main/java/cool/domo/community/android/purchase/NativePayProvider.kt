/*
 * Runs in-app purchases through WeChat Pay and Alipay and reports each outcome to a
 * PurchaseListener. purchase checks the chosen channel's app and stores the product and price. It
 * then asks the backend for either a preorder or, for auto-renewing Alipay products, a
 * subscription agreement, and hands the signed data to the payment app. Results come back three
 * ways: a local broadcast for WeChat, a main-looper PayHandler message for one-off Alipay
 * payments, and, for agreements, backend polling started when the app broadcasts that it became
 * active. productId, priceFen, preorderId and agreementId are shared between the launch and those
 * callbacks, so a second purchase started before the first resolves overwrites them.
 */
package cool.domo.community.android.purchase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import analytics.CommunityHost
import analytics.ShareService
import analytics3.AnalyticsEvent
import api.DomoResultCallback
import app.permission.DialogFactory
import app.permission.ToastBuilder

import com.alipay.sdk.app.PayTask
import com.talribex.community.service.model.DomoResult
import com.talribex.community.usercenter.UserCenter
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import cool.domo.community.android.R
import cool.domo.community.android.service.model.AlipayRepayOut
import cool.domo.community.android.service.model.AlipaySubscriptionAgreementIn
import cool.domo.community.android.service.model.AlipaySubscriptionAgreementOut
import cool.domo.community.android.service.model.AlipaySubscriptionAgreementPayStateErrorCode
import cool.domo.community.android.service.model.AlipaySubscriptionAgreementPayStateIn
import cool.domo.community.android.service.model.AlipaySubscriptionAgreementPayStateOut
import cool.domo.community.android.service.model.DomoPurchaseProductType
import cool.domo.community.android.service.model.PreorderErrorCode
import cool.domo.community.android.service.model.PreorderIn
import cool.domo.community.android.service.model.SubscriptionAgreementErrorCode
import cool.domo.community.android.service.model.WXPayPrepayOut

import iap.AlipayResult
import iap.IapLogger
import iap.PayChannel
import iap.PayState
import iap.PurchaseListener

import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.util.Date

import network.ApiClient

/**
 * 第三方支付提供者
 *
 * @property activity [Activity]
 * @property delegate [PurchaseListener]
 * @constructor
 */
class NativePayProvider(
    activity: Activity,
    delegate: PurchaseListener
) : PayProvider(activity, delegate) {
    /**
     * 预订单 id
     */
    private var preorderId: String? = null

    /**
     * 产品 id
     */
    private var productId: String? = null

    /**
     * 价格 (分)
     */
    private var priceFen: Int? = null

    /**
     * 微信支付 API
     */
    private val wxApi: IWXAPI

    /**
     * 支付宝自动订阅协议 ID
     */
    private var agreementId: String? = null

    /**
     * 取消支付提示
     */
    private var cancelToast: Toast? = null

    /**
     * 轮询实例
     */
    private var pollRunnable: Runnable? = null

    /**
     * 轮询 Handler
     */
    private val pollHandler: Handler

    /**
     * 轮询开始时间
     */
    private var pollStartTime: Date? = null

    /**
     * The provider registers itself for both actions, so WeChat payment results and app-activation
     * events reach onReceive; the same receiver is unregistered in finalize.
     */
    init {
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID")
        LocalBroadcastManager.getInstance(activity).run {
            registerReceiver(this@NativePayProvider, IntentFilter("cool.domo.community.broadcast.wechat.pay.result"))
            registerReceiver(this@NativePayProvider, IntentFilter("sh.tyy.broadcast.application.did.become.active"))
        }
        // The no-argument Handler binds to the looper of the thread that constructs the provider,
        // so every polling runnable runs on that thread.
        pollHandler = Handler()
    }

    override fun purchase(
        productId: String,
        payWayType: PayChannel,
        productType: DomoPurchaseProductType,
        priceFen: Int
    ) {
        // Alipay counts as available here because one-off payments go through the SDK's PayTask;
        // the installed check for agreement signing happens later, in startAlipaySubscription.
        val isPlatformInstalled = when (payWayType) {
            // 微信支付
            PayChannel.WECHAT -> ShareService.instance.isWeixinInstalled(activity)
            // 支付宝
            PayChannel.ALIPAY -> true
        }

        if (isPlatformInstalled) {
            startPaymentByWay(payWayType, productId, productType, priceFen)
        } else {
            // When the app is missing, nothing is stored, no loading state is set, and the toast
            // shows only the channel's display name.
            ToastBuilder(activity).setText(payWayType.getDisplayName(activity)).setStyle(ToastBuilder.ToastStyle.ERROR).show()
       }
    }

    /**
     * 支付宝订阅支付
     *
     * @param productId
     * @param productType
     * @param priceFen
     */
    private fun startAlipaySubscription(
        productId: String,
        productType: DomoPurchaseProductType,
        priceFen: Int
    ) {
        // Auto-renewing products need a signed agreement opened in the Alipay app. One-off and
        // non-renewing products use a preorder paid through PayTask. Any other type does nothing.
        when (productType) {
            DomoPurchaseProductType.AUTO_RENEWABLE_SUBSCRIPTION -> {
                if (ShareService.instance.isAlipayInstalled(activity)) {
                    IapLogger.logInfo("正在获取支付宝自动订阅协议...")
                    ApiClient.service().alipaySubscriptionAgreement(AlipaySubscriptionAgreementIn(productId)).enqueue(
                        object : DomoResultCallback<AlipaySubscriptionAgreementOut, SubscriptionAgreementErrorCode>(
                            SubscriptionAgreementErrorCode.values()
                        ) {
                            override fun onSuccess(body: DomoResult<AlipaySubscriptionAgreementOut>) {
                                try {
                                    val signParamsString = body.data.pageUrl
                                        .removePrefix("https://")
                                        .removePrefix("http://")
                                        .removePrefix("openapi.alipay.com/gateway.do?")

                                    val intent = Intent(Intent.ACTION_VIEW)
                                    // The query is URL-encoded so that its own & and = characters
                                    // stay inside the single sign_params value instead of
                                    // splitting into separate deep-link parameters.
                                    val uri = Uri.parse(
                                        "alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=" +
                                            URLEncoder.encode(signParamsString, "UTF-8")
                                    )
                                    // NEW_TASK lets the external app start in its own task rather
                                    // than on top of this app's back stack.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    intent.data = uri

                                    // Saved before launching the app, because a non-empty
                                    // agreementId is what lets the next app-activation broadcast
                                    // start polling for the signing result.
                                    this@NativePayProvider.agreementId = body.data.agreementId

                                    IapLogger.logInfo("获取支付宝自动订阅协议成功, 正在拉起自动订阅签约界面...")
                                    activity.startActivity(intent)

                                    // 上报事件
                                    CommunityHost.instance.reportEvent(
                                        AnalyticsEvent.UMENG_APP_TRACK_SUBMIT_PAYMENT.eventName,
                                        mapOf(
                                            "userid" to UserCenter.getInstance().currentUser?.uid.toString(),
                                            "orderid" to body.data.agreementId,
                                            "item" to productId,
                                            "amount" to priceFen.toString()
                                        )
                                    )
                                } catch (e: Exception) {
                                    // A failure while building or starting the intent is only
                                    // printed; no state change, toast or analytics event follows.
                                    e.printStackTrace()
                                }
                            }

                            override fun onError(
                                t: Throwable,
                                errorCode: SubscriptionAgreementErrorCode?,
                                errorBody: Map<String, Any?>?,
                                httpErrorCode: Int?
                            ) {
                                // Resets the purchase state to NORMAL. The specific error text
                                // goes only to the log, and the user sees the generic network
                                // error string.
                                delegate.onChangePurchaseState(
                                    PayState.NORMAL
                                )
                                val msg = errorCode?.localizedDescription(activity) ?: t.localizedMessage
                                IapLogger.logInfo(
                                    "获取支付宝自动订阅协议错误: $msg"
                                )

                                ToastBuilder(activity).setStyle(ToastBuilder.ToastStyle.ERROR).setDuration(
                                    Toast.LENGTH_LONG
                                ).setText(activity.getString(
                                    R.string.common_error_network
                                )).show()
                            }
                        }
                    )
                } else {
                    // Without the app, only the HUD is hidden and a dialog with a single
                    // do-nothing OK button is shown; no request is sent and agreementId is left
                    // unchanged.
                    delegate.hideHUD()
                    val dialog = DialogFactory.createDialogBuilder(activity)
                        .setTitle(activity.getString(R.string.domo_purchase_error_alipay_required))
                        .setPositiveButton(activity.getString(android.R.string.ok)) { dialog, which -> }
                        .create()
                    dialog.show()
                }
            }

            DomoPurchaseProductType.NON_CONSUMABLE,
            DomoPurchaseProductType.CONSUMABLE,
            DomoPurchaseProductType.NON_RENEWING_SUBSCRIPTION -> {
                // 获取预支付订单
                IapLogger.logInfo("正在获取支付宝预付订单...")
                ApiClient.service().alipayPreorder(PreorderIn(productId)).enqueue(
                    object : DomoResultCallback<AlipayRepayOut, PreorderErrorCode>(
                        PreorderErrorCode.values()
                    ) {
                        override fun onSuccess(body: DomoResult<AlipayRepayOut>) {
                            // payV2 blocks until the Alipay flow finishes, so it runs on a new
                            // thread. The true argument asks the SDK to show its own loading
                            // indicator.
                            Thread {
                                val payTask = PayTask(activity)
                                val result = payTask.payV2(body.data.orderStr, true)
                                IapLogger.logInfo("支付宝预付订单成功, 正在拉起支付宝支付...")
                                // The result, product id and preorder id travel inside the message
                                // so PayHandler does not depend on provider fields for them. Price
                                // is still read from the field written in startPaymentByWay, or 0
                                // if it is null.
                                val message = Message().apply {
                                    obj = mapOf(
                                        "result" to result,
                                        "productId" to productId,
                                        "preorderId" to body.data.preorderId,
                                        "priceFen" to (this@NativePayProvider.priceFen ?: 0)
                                    )
                                }
                                // Hands the result to PayHandler on the main looper, so delegate
                                // calls and toasts happen on the UI thread rather than on the
                                // worker thread.
                                handler.sendMessage(message)
                            }.start()

                            // 上报事件
                            CommunityHost.instance.reportEvent(
                                AnalyticsEvent.UMENG_APP_TRACK_SUBMIT_PAYMENT.eventName,
                                mapOf(
                                    "userid" to UserCenter.getInstance().currentUser?.uid.toString(),
                                    "orderid" to body.data.preorderId,
                                    "item" to productId,
                                    "amount" to priceFen.toString()
                                )
                            )
                        }

                        override fun onError(
                            t: Throwable,
                            errorCode: PreorderErrorCode?,
                            errorBody: Map<String, Any?>?,
                            httpErrorCode: Int?
                        ) {
                            delegate.onChangePurchaseState(
                                PayState.NORMAL
                            )
                            val msg = errorCode?.localizedDescription(activity) ?: t.localizedMessage
                            IapLogger.logInfo(
                                "获取支付宝预付订单错误: $msg"
                            )

                            ToastBuilder(activity).setStyle(ToastBuilder.ToastStyle.ERROR).setDuration(
                                Toast.LENGTH_LONG
                            ).setText(activity.getString(
                                R.string.common_error_network
                            )).show()
                        }
                    }
                )
            }

            else -> {
                // 啥也不干
            }
        }
    }

    /**
     * 根据支付方式进行支付
     *
     * @param payWayType 支付方式
     * @param productId 产品 id
     * @param productType 产品类型
     * @param priceFen 价格 (分)
     */
    private fun startPaymentByWay(
        payWayType: PayChannel,
        productId: String,
        productType: DomoPurchaseProductType,
        priceFen: Int
    ) {
        // Stored before any request is sent, because the WeChat broadcast and agreement polling
        // carry no product or price and read them from these fields.
        this.productId = productId
        this.priceFen = priceFen

        // LOADING is set for both channels. Each preorder or agreement error path sets the state
        // back to NORMAL.
        delegate.onChangePurchaseState(PayState.LOADING)
        if (payWayType == PayChannel.WECHAT) {
            // 获取预支付订单
            IapLogger.logInfo("正在获取微信预付订单...")
            ApiClient.service().wechatPreorder(PreorderIn(productId)).enqueue(
                object : DomoResultCallback<WXPayPrepayOut, PreorderErrorCode>(
                    PreorderErrorCode.values()
                ) {
                    override fun onSuccess(body: DomoResult<WXPayPrepayOut>) {
                        // Kept in a field because the WeChat result broadcast carries only an
                        // error code and a description, not the order id.
                        preorderId = body.data.preorderId
                        IapLogger.logInfo("微信预付订单成功, 正在拉起微信支付...")
                        val payRequest = PayReq().apply {
                            appId = body.data.appid
                            partnerId = body.data.partnerId
                            prepayId = body.data.prepayId
                            nonceStr = body.data.nonceString
                            timeStamp = body.data.timestamp
                            packageValue = body.data.`package`
                            sign = body.data.sign
                        }
                        // Hands the signed request to the WeChat app. The outcome arrives later as
                        // the local broadcast handled in onReceive, not as a return value.
                        wxApi.sendReq(payRequest)

                        // 上报事件
                        CommunityHost.instance.reportEvent(
                            AnalyticsEvent.UMENG_APP_TRACK_SUBMIT_PAYMENT.eventName,
                            mapOf(
                                "userid" to UserCenter.getInstance().currentUser?.uid.toString(),
                                "orderid" to body.data.preorderId,
                                "item" to productId,
                                "amount" to priceFen.toString()
                            )
                        )
                    }

                    override fun onError(
                        t: Throwable,
                        errorCode: PreorderErrorCode?,
                        errorBody: Map<String, Any?>?,
                        httpErrorCode: Int?
                    ) {
                        delegate.onChangePurchaseState(
                            PayState.NORMAL
                        )
                        val msg = errorCode?.localizedDescription(activity) ?: t.localizedMessage
                        IapLogger.logInfo("获取微信预付订单失败: $msg")

                        ToastBuilder(activity).setStyle(ToastBuilder.ToastStyle.ERROR).setDuration(
                            Toast.LENGTH_LONG
                        ).setText(activity.getString(
                            R.string.common_error_network
                        )).show()
                    }
                }
            )
        } else {
            // Every channel other than WECHAT is treated as Alipay.
            startAlipaySubscription(productId, productType, priceFen)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "cool.domo.community.broadcast.wechat.pay.result" -> {
                // A missing PayErrorCode extra reads as 0, the same value handled as success
                // below.
                val errCode = intent.getIntExtra("PayErrorCode", 0)
                when (errCode) {
                    // 微信支付成功
                    0 -> {
                        IapLogger.logInfo("微信支付成功")
                        // If no purchase was started, the null fields are reported as empty
                        // strings and a price of 0.
                        delegate.onThirdPayPurchaseSuccess(
                            productId.orEmpty(), preorderId.orEmpty(), priceFen ?: 0
                        )
                    }

                    // 微信支付取消 (-2)
                    BaseResp.ErrCode.ERR_USER_CANCEL -> {
                        IapLogger.logWarning("微信支付取消")
                        // The cancel toast replaces any earlier one that is still showing, so
                        // repeated cancellations do not queue up toasts.
                        showCancelToast(context)

                        // 恢复正常
                        delegate.onChangePurchaseState(
                            PayState.NORMAL
                        )
                    }

                    // 微信支付失败
                    else -> {
                        // Every other code, including general errors, sets FAILURE; the
                        // description is only written to the log.
                        val errMsg = intent.getStringExtra("PayErrorDesc")
                        IapLogger.logWarning("微信支付失败: $errMsg")

                        delegate.onChangePurchaseState(
                            PayState.FAILURE
                        )
                    }
                }
            }

            "sh.tyy.broadcast.application.did.become.active" -> {
                // A non-null pollRunnable means a poll chain already exists, so repeated
                // activations do not start parallel chains. After a timeout, stopPolling clears
                // it, so the next activation starts a fresh window. After a confirmed payment, both
                // it and the agreement id are cleared, so only a new agreement is polled.
                if (this.pollRunnable == null && !this.agreementId.isNullOrEmpty()) {
                    this.startPolling()
                }
            }
        }
    }

    /**
     * Nothing is cancelled for these channels. A payment already handed to WeChat or Alipay keeps
     * running and still reports back.
     */
    override fun cancelPurchase(productId: String) {
    }

    /**
     * 对象回收时注销广播接收
     */
    fun finalize() {
        // Removes both broadcast registrations made in init.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this)
    }

    /**
     * The first status check runs POLL_INTERVAL_MS (2000 ms) after activation, and pollStartTime
     * marks the start of the TIMEOUT_MS (120000 ms) window used by pollPayState.
     */
    private fun startPolling () {
        IapLogger.logInfo("开始轮询支付宝自动订阅协议完成状态...")
        val runnable = Runnable {
            try {
                // The id is read once, so the response is compared with the id that was actually
                // queried even if the field changes while the request is in flight.
                val agreementId = this.agreementId
                if (agreementId == null) {
                    IapLogger.logError("Domo 支付宝自动订阅协议状态, 忽略, 未找到 ${this.agreementId}")
                    return@Runnable
                }
                ApiClient.service().alipaySubscriptionAgreementPayState(AlipaySubscriptionAgreementPayStateIn(agreementId)).enqueue(object: DomoResultCallback<AlipaySubscriptionAgreementPayStateOut, AlipaySubscriptionAgreementPayStateErrorCode>(
                    AlipaySubscriptionAgreementPayStateErrorCode.values()
                ) {
                    override fun onSuccess(body: DomoResult<AlipaySubscriptionAgreementPayStateOut>) {
                        // Both a matching id and paid == true are required; a stale or unpaid
                        // response counts as not done yet and schedules another check.
                        if (body.data.agreementId == agreementId && body.data.paid) {
                            IapLogger.logWarning("Domo 支付宝自动订阅协议状态: 已完成")
                            delegate.onSubscriptionAgreementSuccess(this@NativePayProvider.productId.orEmpty(), agreementId, this@NativePayProvider.priceFen ?: 0)
                            // Cleared only if it still holds the queried id, so an agreement
                            // signed for a newer purchase in the meantime is not erased.
                            if (this@NativePayProvider.agreementId == agreementId) {
                                this@NativePayProvider.agreementId = null
                            }
                            stopPolling()
                        } else {
                            IapLogger.logWarning("Domo 支付宝自动订阅协议状态: 暂未完成")
                            // A not-yet-paid response reschedules the same runnable, subject to
                            // the timeout check in pollPayState.
                            pollPayState()
                        }
                    }

                    override fun onError(
                        t: Throwable,
                        errorCode: AlipaySubscriptionAgreementPayStateErrorCode?,
                        errorBody: Map<String, Any?>?,
                        httpErrorCode: Int?
                    ) {
                        IapLogger.logWarning("Domo 支付宝自动订阅协议状态失败: $t")
                        // Request errors are retried like an unpaid response, so transient network
                        // failures only end when the time window runs out.
                        pollPayState()
                    }
                })
            } catch (e: Exception) {
                // An exception thrown while creating or sending the request is only printed, and
                // no further check is scheduled from here.
                e.printStackTrace()
            }
        }
        // Stored so that pollPayState can repost the same runnable and onReceive can tell that a
        // poll chain is already running.
        this.pollRunnable = runnable
        this.pollStartTime  = Date()
        pollHandler.postDelayed(runnable, POLL_INTERVAL_MS)
    }

    /**
     * Reposts the stored runnable while the elapsed time is under TIMEOUT_MS. For example, a chain
     * started at t=0 that gets a reply at t=118000 ms checks again at about 120000 ms, and a reply
     * at 121000 ms ends it. If stopPolling has already cleared the runnable, it returns silently.
     */
    private fun pollPayState() {
        IapLogger.logInfo("继续轮询支付宝自动订阅协议完成状态...")
        val runnable = this.pollRunnable ?: return
        val pollStartTime = this.pollStartTime ?: return
        val pollStartDate = pollStartTime.time
        val endDate = Date().time
        if (endDate - pollStartDate < TIMEOUT_MS) {
            pollHandler.postDelayed(runnable, POLL_INTERVAL_MS)
        } else {
            // On timeout only the HUD is hidden and polling stops. The delegate gets no failure
            // state, and agreementId is kept.
            delegate.hideHUD()
            IapLogger.logError("轮询支付宝自动订阅协议完成状态 超时")
            stopPolling()
        }
    }

    /**
     * Does nothing when no poll chain exists. Otherwise it drops any pending check and clears the
     * marker that onReceive and pollPayState depend on.
     */
    private fun stopPolling() {
        val runnable = this.pollRunnable ?: return
        pollHandler.removeCallbacks(runnable)
        this.pollRunnable = null
    }

    /**
     * Created with the provider itself, so Alipay results from the worker thread reach this
     * provider through the main looper.
     */
    private val handler = PayHandler(this)

    /**
     * 支付宝回调处理
     *
     * @constructor
     */
    class PayHandler(
        provider: NativePayProvider
    ) : Handler(Looper.getMainLooper()) {
        // A weak reference, so a result still queued on the main looper does not keep the provider
        // and its activity reachable. If the provider is already collected, the message is
        // dropped.
        private val providerRef = WeakReference(provider)

        override fun handleMessage(msg: Message) {
            val provider = providerRef.get() ?: return
            // The message object is the map built in the Alipay preorder callback, and "result"
            // holds the map returned by payV2, which AlipayResult reads.
            val resultMap = (msg.obj as Map<String, Any?>)["result"] as Map<String, String>
            val productId = (msg.obj as Map<String, Any?>)["productId"] as? String ?: ""
            val preorderId = (msg.obj as Map<String, Any?>)["preorderId"] as? String ?: ""
            val priceFen = (msg.obj as Map<String, Any?>)["priceFen"] as? Int ?: 0

            val result = AlipayResult(resultMap)
            val code = result.resultStatus

            // The code logs "9000" as success and "6001" as a cancellation. Any other status sets
            // FAILURE, and only the result memo is logged.
            when (code) {
                "9000" -> {
                    IapLogger.logInfo("支付宝支付成功")
                    provider.delegate.onThirdPayPurchaseSuccess(productId, preorderId, priceFen)
                }

                "6001" -> {
                    IapLogger.logWarning("支付宝支付取消")
                    Toast.makeText(
                        provider.activity,
                        provider.activity.resources.getString(R.string.domo_pay_cancelled),
                        Toast.LENGTH_LONG
                    ).show()
                    provider.delegate.onChangePurchaseState(PayState.NORMAL)
                }

                else -> {
                    IapLogger.logWarning("支付宝支付失败: ${result.memo}")
                    provider.delegate.onChangePurchaseState(PayState.FAILURE)
                }
            }
        }
    }

    /**
     * Cancels the previous toast first, so only one cancel toast is ever visible at a time.
     */
    private fun showCancelToast(context: Context) {
        cancelToast?.cancel()
        cancelToast = Toast.makeText(context, context.resources.getString(R.string.domo_pay_cancelled), Toast.LENGTH_LONG)
        cancelToast?.show()
    }

    /**
     * Times are in milliseconds: checks every 2 s within a 2 min window, which allows about 60
     * status requests per poll chain.
     */
    companion object {
        const val TAG = "NativePayProvider"
        const val TIMEOUT_MS = 120000L
        const val POLL_INTERVAL_MS = 2000L
    }
}
