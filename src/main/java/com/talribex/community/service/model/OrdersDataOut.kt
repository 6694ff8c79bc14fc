/*
 * The orders of one list answer, as OrderSimpleOut rows.
 */
package com.talribex.community.service.model

data class OrdersDataOut(
    val orders: List<OrderSimpleOut>,
)
