package vip

import java.util.Currency

/**
 * Symbol of the currency with this ISO 4217 code.
 */
val String.currencySymbol: String
    get() {
        // Throws IllegalArgumentException for an unknown code; the symbol follows the default
        // locale.
        return Currency.getInstance(this).symbol ?: ""
    }
