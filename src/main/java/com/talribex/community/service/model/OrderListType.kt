package com.talribex.community.service.model

import android.content.Context
import com.talribex.community.R

/** A tab of the coin order list; raw is the list type sent to the server. */
enum class OrderListType(val raw: String) {
    RECHARGE("RECHARGE"),
    CONSUMPTION("CONSUMPTION");

    fun localizedName(context: Context): String = context.getString(
        when (this) {
            RECHARGE -> R.string.order_type_recharge
            CONSUMPTION -> R.string.order_type_consumption
        }
    )
}
