/*
 * Holds a Gson-mapped response of ad and coin settings, a default model, addition categories and
 * resolutions that list width and height per orientation. Both lookups read only resolutions: size
 * needs an exact resolution and orientation, while aspectRatioSize accepts a match under any
 * resolution.
 */
package com.talribex.community.service.model

import android.util.Size
import com.google.gson.annotations.SerializedName

data class PostVelmeZaAcgOutV2(
    val resolutions: List<VelmeZaResolutionOut>,
    @SerializedName("domo_coins_count_per_reward_ad")
    val domoCoinsCountPerRewardAD: Int,
    @SerializedName("ad_enabled")
    val adEnabled: Boolean,
    @SerializedName("default_model")
    val defaultModel: VelmeZaModelData,
    @SerializedName("addition_categories")
    val additionCategories: List<VelmeZaAdditionCategory>,
    @SerializedName("free_domo_coins")
    val freeDomoCoins: Int,
    @SerializedName("free_domo_coins_time_unit")
    val freeDomoCoinsTimeUnit: FreeDomoCoinsTimeUnit,
    @SerializedName("remaining_ad_times")
    val remainingAdTimes: Int?,
) {
    fun size(
        resolution: VelmeZaResolution,
        orientation: VelmeZaOrientation,
    ): Size? {
        // Only the first entry with this resolution is searched; a missing entry, orientation or
        // dimension yields null.
        val orientations = resolutions.firstOrNull { it.resolution == resolution }?.orientations
            ?: return null
        val orientationInfo = orientations.firstOrNull { it.orientation == orientation }
            ?: return null
        return Size(
            orientationInfo.width ?: return null,
            orientationInfo.height ?: return null
        )
    }

    fun aspectRatioSize(
        orientation: VelmeZaOrientation
    ): Pair<Int, Int>? {
        // Skips orientations lacking a dimension and keeps scanning, so a null-height match in the
        // first resolution and 3 by 4 in the second gives 3 to 4.
        val orientations = this.resolutions.firstNotNullOfOrNull { resolution ->
            resolution.orientations.firstOrNull {
                it.orientation == orientation && it.width != null && it.height != null
            }
        }
            ?: return null
        return (orientations.width ?: return null) to (orientations.height ?: return null)
    }
}
