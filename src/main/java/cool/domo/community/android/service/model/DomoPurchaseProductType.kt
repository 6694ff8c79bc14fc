/*
 * Lists the ways the server sells products and gives each a localized name for display. Each
 * constant is parsed from the JSON string of the same name.
 */
package cool.domo.community.android.service.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import cool.domo.community.android.R

/** How a product is sold: coins are consumable, VIP periods are subscriptions. */
enum class DomoPurchaseProductType {
    /**
     * The serialized names match the constant names, so the JSON text and the Kotlin name are the
     * same.
     */
    @SerializedName("CONSUMABLE")
    CONSUMABLE,

    @SerializedName("NON_CONSUMABLE")
    NON_CONSUMABLE,

    @SerializedName("AUTO_RENEWABLE_SUBSCRIPTION")
    AUTO_RENEWABLE_SUBSCRIPTION,

    @SerializedName("NON_RENEWING_SUBSCRIPTION")
    NON_RENEWING_SUBSCRIPTION;

    /**
     * The when lists every constant with no else, so adding a constant will not compile until it
     * is given its own string.
     */
    fun localizedName(context: Context): String = context.getString(
        when (this) {
            CONSUMABLE -> R.string.domo_purchase_product_type_consumable
            NON_CONSUMABLE -> R.string.domo_purchase_product_type_non_consumable
            AUTO_RENEWABLE_SUBSCRIPTION -> R.string.domo_purchase_product_type_auto_renewable
            NON_RENEWING_SUBSCRIPTION -> R.string.domo_purchase_product_type_non_renewing
        }
    )
}
