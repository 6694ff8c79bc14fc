/*
 * Maps each payment channel to a localized name and returns that name inserted into the
 * domo_not_installed format string.
 */
package iap

import android.content.Context
import com.talribex.community.R

enum class PayChannel {
    WECHAT,
    ALIPAY;

    fun getDisplayName(context: Context): String {
        val name = when (this) {
            WECHAT -> context.getString(R.string.wechat)
            ALIPAY -> context.getString(cool.domo.community.android.R.string.domo_alipay)
        }
        return context.getString(cool.domo.community.android.R.string.domo_not_installed, name)
    }
}
