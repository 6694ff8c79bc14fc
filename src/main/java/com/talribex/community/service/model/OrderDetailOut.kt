package com.talribex.community.service.model

import android.net.Uri
import com.google.gson.annotations.SerializedName
import cool.domo.community.android.service.model.DomoVIPProductsOutV2PayWay
import java.util.Date

/** One coin order; price is in cents (CNY) or in coins. */
data class OrderDetailOut(
    val id: String,
    val title: String,
    val icon: Uri?,
    @SerializedName("order_type")
    val orderType: OrderType,
    @SerializedName("product_id")
    val productId: String,
    val currency: CurrencyType?,
    val price: Int,
    @SerializedName("domo_coins_amount")
    val domoCoinsAmount: Int?,
    @SerializedName("pay_way")
    val payWay: DomoVIPProductsOutV2PayWay?,
    @SerializedName("created_at")
    val createdAt: Date?,
    @SerializedName("purchase_at")
    val purchaseAt: Date?,
    @SerializedName("complete_at")
    val completeAt: Date?,
)
