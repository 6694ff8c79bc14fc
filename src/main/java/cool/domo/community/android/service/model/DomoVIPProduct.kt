/*
 * Maps each VIP product pay way onto its matching payment channel value.
 */
package cool.domo.community.android.service.model

import iap.PayChannel

fun DomoVIPProductsOutV2PayWay.toDomoPayWayType(): PayChannel {
    return when (this) {
        DomoVIPProductsOutV2PayWay.WECHAT -> PayChannel.WECHAT
        DomoVIPProductsOutV2PayWay.ALI_PAY -> PayChannel.ALIPAY
    }
}
