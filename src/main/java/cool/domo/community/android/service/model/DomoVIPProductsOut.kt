package cool.domo.community.android.service.model

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.talribex.community.service.model.DomoImage
import com.talribex.community.service.model.DomoVIPLevel
import cool.domo.community.android.R
import java.util.Date

/** A VIP plan: a level for a number of months at a price in fen of [currency]. */
data class DomoVIPProduct(
    @SerializedName("product_id")
    val productId: String,
    val title: String,
    val price: Int,
    val currency: String,
    val months: Int,
    val level: DomoVIPLevel,
    @SerializedName("purchase_product_type")
    val purchaseProductType: DomoPurchaseProductType,
    @SerializedName("footer_text")
    val footerText: String?,
)

/** A pay way the server may switch off. */
enum class DomoVIPProductsOutV2PayWay(@DrawableRes val iconRes: Int, @StringRes val stringRes: Int) {
    @SerializedName("WECHAT")
    WECHAT(R.drawable.domo_share_wechat_icon, com.talribex.community.R.string.wechat),

    @SerializedName("ALI_PAY")
    ALI_PAY(R.drawable.domo_pay_way_alipay_icon, R.string.domo_alipay),
}

data class DomoVIPProductsOut(
    var products: List<DomoVIPProduct>,
    @SerializedName("default_product_id")
    var defaultProductId: String,
)

/** One VIP feature card: opens [url]. */
data class VIPFeature(
    val title: String,
    val subtitle: String,
    val icon: DomoImage,
    val url: Uri,
)

/** A level's features, the signed-in user's expiry of it and the tips shown before upgrading to it. */
data class DomoVIPProductsLevelInfoV2(
    val level: DomoVIPLevel,
    @SerializedName("level_expire_at")
    val levelExpireAt: Date,
    @SerializedName("upgrade_tips")
    val upgradeTips: String?,
    val features: List<VIPFeature>,
)

data class DomoVIPProductsOutV3(
    val products: List<DomoVIPProduct>,
    @SerializedName("default_product_id")
    val defaultProductId: String,
    val levels: List<DomoVIPProductsLevelInfoV2>,
    @SerializedName("disabled_payment_method")
    val disabledPaymentMethod: List<DomoVIPProductsOutV2PayWay>,
)
