/*
 * Lists the two payment periods, each mapped by an exhaustive when to its label string resource.
 */
package vip

import androidx.annotation.StringRes

import cool.domo.community.android.R

enum class PayPeriod {
    YEAR,
    MONTH;

    @StringRes
    fun getLabelResId(): Int {
        return when (this) {
            YEAR -> R.string.domo_year_period_pay
            MONTH -> R.string.domo_month_period_pay
        }
    }
}
