package cool.domo.community.android.service.model

import android.net.Uri
import com.google.gson.annotations.SerializedName
import com.talribex.community.service.model.DomoImage
import com.talribex.community.service.model.DomoVIPLevel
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
