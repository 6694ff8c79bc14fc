package com.talribex.community.service.model

/** An avatar component to buy, and the currency to pay it in. */
data class PurchaseComponent(
    val id: String,
    val currency: CurrencyType,
)
