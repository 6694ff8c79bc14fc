/*
 * Treats the user as subscribed exactly when ShareService reports Alipay installed, checked once,
 * lazily.
 */
package vip

import android.app.Activity

import analytics.ShareService

class ActivityEligibilityCheck(activity: Activity) :
    VipProductsLoader(activity) {

    override fun isSubscribed(): Boolean = isEligible

    val isEligible: Boolean by lazy {
        ShareService.instance.isAlipayInstalled(activity)
    }
}
