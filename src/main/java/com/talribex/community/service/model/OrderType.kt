/*
 * Kinds of coin orders, including gifts given and received, each with its own label.
 */
package com.talribex.community.service.model

import android.content.Context
import com.talribex.community.R

/** The kind of a coin order. */
enum class OrderType {
    RECHARGE,
    CONSUMPTION,
    GIVING_GIFT,
    RECEIVING_GIFT;

    /**
     * RECHARGE and CONSUMPTION use the same strings as the matching OrderListType tabs.
     */
    fun localizedName(context: Context): String = context.getString(
        when (this) {
            RECHARGE -> R.string.order_type_recharge
            CONSUMPTION -> R.string.order_type_consumption
            GIVING_GIFT -> R.string.order_type_giving_gift
            RECEIVING_GIFT -> R.string.order_type_receiving_gift
        }
    )
}
