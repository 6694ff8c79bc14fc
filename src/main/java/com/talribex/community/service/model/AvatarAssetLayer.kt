package com.talribex.community.service.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Example: start 3, end 1 yields 3..3, not an empty range.
 */
@Parcelize
data class AvatarAssetLayer(val start: Int, val end: Int) : Parcelable {
    // An end before the start collapses to a single-element range
    val range: ClosedRange<Int>
        get() = start..maxOf(start, end)
}
