/*
 * Holds the coin store's product list as the server sends it, and the request bodies for applying
 * a coupon. Gson maps the snake_case fields onto properties through @SerializedName. An activity
 * pairs an offer product with the product it replaces and with the coupon code used to buy it.
 */
package cool.domo.community.android.service.model

import com.google.gson.annotations.SerializedName

/** A coin package: [originCoinsAmount] plus [giftedCoinsAmount] coins for [price] fen. */
data class DomoCoinsProduct(
    @SerializedName("product_id")
    val productId: String,
    val price: Int,
    val currency: String,
    @SerializedName("origin_coins_amount")
    val originCoinsAmount: Int,
    @SerializedName("gifted_coins_amount")
    val giftedCoinsAmount: Int,
)

/**
 * The kinds of first-charge doubling offer an activity can be.
 */
enum class DomoCoinsProductActivityType {
    /**
     * Gson matches each constant by this exact name; a name outside the list does not map to any
     * constant.
     */
    @SerializedName("FIX_FIRST_CHARGE_DOUBLE")
    FIX_FIRST_CHARGE_DOUBLE,

    @SerializedName("LIMIT_FIRST_CHARGE_DOUBLE")
    LIMIT_FIRST_CHARGE_DOUBLE,
}

/**
 * The alert that promotes an offer: a cover image and its button label.
 */
data class DomoCoinsProductActivityAlertInfo(
    @SerializedName("cover_image_url")
    val coverImageUrl: String,
    @SerializedName("button_text")
    val buttonText: String,
)

/** An offer: [product] takes the place of [backupProduct], bought with coupon [code]. */
data class DomoCoinsProductActivity(
    val type: DomoCoinsProductActivityType,
    val product: DomoCoinsProduct,
    @SerializedName("backup_product")
    val backupProduct: DomoCoinsProduct,
    val code: String?,
    /** Seconds the limited offer lasts once seen. */
    @SerializedName("limit_duration")
    val limitDuration: Long?,
    @SerializedName("alert_info")
    val alertInfo: DomoCoinsProductActivityAlertInfo?,
)

/**
 * The coin store response. Products, the default product id and activities may be absent and come
 * back as null. The disabled pay ways feed the list that the pay sheet hides.
 */
data class DomoCoinsProductsOut(
    val products: List<DomoCoinsProduct>?,
    @SerializedName("default_product_id")
    val defaultProductId: String?,
    val activities: List<DomoCoinsProductActivity>?,
    @SerializedName("disabled_payment_method")
    val disabledPaymentMethod: List<DomoVIPProductsOutV2PayWay>,
)

/**
 * The request body that applies a coupon, such as the code of a DomoCoinsProductActivity.
 */
data class ApplyCouponIn(val code: String)
