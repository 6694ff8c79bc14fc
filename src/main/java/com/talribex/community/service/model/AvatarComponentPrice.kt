/*
 * Pairs an integer price amount with a currency type that may be null.
 */
package com.talribex.community.service.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AvatarComponentPrice(
    val type: CurrencyType?,
    val amount: Int
) : Parcelable
