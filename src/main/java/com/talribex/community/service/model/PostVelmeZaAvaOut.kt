/*
 * Maps, via Gson, the same settings and resolution table as PostVelmeZaAcgOutV2, with resolutions
 * unannotated so its JSON key is the property name. The size and aspectRatioSize lookups work the
 * same way: an exact resolution and orientation pair versus the first complete orientation match
 * under any resolution.
 */
package com.talribex.community.service.model

import android.util.Size
import com.google.gson.annotations.SerializedName

data class PostVelmeZaAvaOut(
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
    val resolutions: List<VelmeZaResolutionOut>
) {
    fun size(
        resolution: VelmeZaResolution,
        orientation: VelmeZaOrientation,
    ): Size? {
        // A resolution listed twice is matched on its first occurrence only; returns null if that
        // entry lacks the orientation or either dimension.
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
        // Returns the first complete width and height pair in list order, so an empty resolutions
        // list or no complete match returns null.
        val orientations = this.resolutions.firstNotNullOfOrNull { resolution ->
            resolution.orientations.firstOrNull {
                it.orientation == orientation && it.width != null && it.height != null
            }
        }
            ?: return null
        return (orientations.width ?: return null) to (orientations.height ?: return null)
    }
}
