/*
 * Lists the pay ways the server can switch off, each paired with the icon and label that the pay
 * sheet draws for it.
 */
package cool.domo.community.android.service.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import cool.domo.community.android.R

/** A pay way the server may switch off. */
enum class DomoVIPProductsOutV2PayWay(@DrawableRes val iconRes: Int, @StringRes val stringRes: Int) {
    /**
     * The label comes from the com.talribex.community module's resources, unlike the icon and the
     * Alipay entry.
     */
    @SerializedName("WECHAT")
    WECHAT(R.drawable.domo_share_wechat_icon, com.talribex.community.R.string.wechat),

    /**
     * The JSON name ALI_PAY maps to this constant.
     */
    @SerializedName("ALI_PAY")
    ALI_PAY(R.drawable.domo_pay_way_alipay_icon, R.string.domo_alipay),
}
