/*
 * Base for payment back ends that start a purchase for a product, channel, type and quantity, or
 * cancel one by preorder id; it is a BroadcastReceiver that holds the activity and the listener.
 */
package cool.domo.community.android.purchase

import android.app.Activity
import android.content.BroadcastReceiver
import cool.domo.community.android.service.model.DomoPurchaseProductType
import iap.PayChannel
import iap.PurchaseListener

abstract class PayProvider(val activity: Activity, val delegate: PurchaseListener) : BroadcastReceiver() {

    abstract fun purchase(
        productId: String,
        payWayType: PayChannel,
        productType: DomoPurchaseProductType,
        quantity: Int
    )

    abstract fun cancelPurchase(thirdPartyPayPreorderIdString: String)
}
