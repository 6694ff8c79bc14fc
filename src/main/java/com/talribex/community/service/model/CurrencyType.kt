/*
 * Currency that an OrderDetailOut's price is counted in, or null if none is given.
 */
package com.talribex.community.service.model

enum class CurrencyType {
    DOMO_COINS,
    MO,
    CNY,
}
