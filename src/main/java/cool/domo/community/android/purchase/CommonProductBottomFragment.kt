/*
 * A bottom sheet that turns a product tap into a purchase call on payProvider and handles the
 * PurchaseListener callbacks it gets back. The HUD callbacks show or close a loading dialog, and
 * state changes are passed to commonProductHelper. Subscription success goes to the coordinator's
 * tracking call, and third-party success goes to its polling call.
 */
package cool.domo.community.android.purchase

import android.app.Dialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talribex.community.custom.DomoLoadingView
import cool.domo.community.android.service.model.DomoPurchaseProductType
import iap.PayChannel
import iap.PayState
import iap.PurchaseCoordinator
import iap.PurchaseListener

abstract class CommonProductBottomFragment<T> : BottomSheetDialogFragment(), PurchaseListener where T : PayProvider {

    abstract val payProvider: PayProvider
    abstract val commonProductHelper: PurchaseCoordinator

    /**
     * Holds the single loading dialog being shown; hideHUD sets it back to null, so a second
     * hideHUD does nothing.
     */
    private var payHud: Dialog? = null
    val payStateMachine: PayStateMachine
        get() = commonProductHelper.domoPurchaseHelper

    fun onClick(productId: String, payWayType: PayChannel, productType: DomoPurchaseProductType, quantity: Int) {
        payProvider.purchase(productId = productId, payWayType = payWayType, productType = productType, quantity = quantity)
    }

    override fun hideHUD() {
        payHud?.dismiss()
        payHud = null
    }

    override fun showHUD() {
        // The dialog needs a live context, so nothing is shown when the fragment is detached or
        // has no context.
        if (isDetached) {
            return
        }
        val context = context ?: return
        payHud?.dismiss() // 如果有在弹， 那么先关闭再重弹
        payHud = DomoLoadingView.createLoadingDialog(context)
        payHud?.show()
    }

    override fun onChangePurchaseState(payStateType: PayState) {
        commonProductHelper.setPayState(payStateType)
    }

    override fun onSubscriptionAgreementSuccess(
        productId: String,
        agreementId: String,
        quantity: Int
    ) {
        commonProductHelper.trackPaymentFinished(productId, agreementId, quantity)
    }

    override fun onThirdPayPurchaseSuccess(
        productId: String,
        preorderId: String,
        quantity: Int
    ) {
        // Third-party payments pass their preorder id to the coordinator's polling call, while
        // subscription agreements only get tracked.
        commonProductHelper.startPurchasePolling(productId, preorderId, quantity)
    }
}
