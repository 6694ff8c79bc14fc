/*
 * One row of the order list; the coin amount and the creation date may be absent, so both are
 * nullable.
 */
package com.talribex.community.service.model

import android.net.Uri
import com.google.gson.annotations.SerializedName
import java.util.Date

data class OrderSimpleOut(
    val id: String,
    val title: String,
    val icon: Uri?,
    @SerializedName("order_type")
    val orderType: OrderType,
    @SerializedName("domo_coins_amount")
    val domoCoinsAmount: Int?,
    @SerializedName("created_at")
    val createdAt: Date?,
)
