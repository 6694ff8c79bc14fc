package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** An avatar component to buy, and the currency to pay it in. */
data class PurchaseComponent(
    @SerializedName("component_id")
    val componentId: String,
    val currency: CurrencyType,
)
