/*
 * Gson-mapped pricing and reward-ad settings whose two helpers look up pixel dimensions for an
 * orientation, either across all resolutions or within one chosen resolution.
 */
package com.talribex.community.service.model

import android.util.Size

import com.google.gson.annotations.SerializedName

data class PostVelmeZaCosOut(
    val resolutions: List<VelmeZaResolutionOut>,
    @SerializedName("domo_coins_count_per_reward_ad")
    val domoCoinsCountPerRewardAD: Int,
    @SerializedName("reference_image_domo_coins_cost")
    val referenceImageDomoCoinsCost: Int,
    @SerializedName("ad_enabled")
    val adEnabled: Boolean,
    @SerializedName("free_domo_coins")
    val freeDomoCoins: Int,
    @SerializedName("free_domo_coins_time_unit")
    val freeDomoCoinsTimeUnit: FreeDomoCoinsTimeUnit,
    @SerializedName("remaining_ad_times")
    val remainingAdTimes: Int?,
) {
    /**
     * @return size is [Size], ratio is [Pair]
     */
    fun aspectRatioSize(
        orientation: VelmeZaOrientation,
    ): Pair<Int, Int>? {
        // Lazily flattens the orientations of every resolution and takes the first match in list
        // order, so with several resolutions the earliest listed entry wins, whatever resolution
        // it belongs to.
        val orientationOut = resolutions.asSequence().flatMap {
            it.orientations.asSequence()
        }.find {
            it.orientation == orientation && it.width != null && it.height != null
        }
        val width = orientationOut?.width
        val height = orientationOut?.height

        return if (width != null && height != null) {
            Pair(width, height)
        } else {
            null
        }
    }

    /**
     * @return size is [Size], ratio is [Pair]
     */
    fun size(
        resolution: VelmeZaResolution,
        orientation: VelmeZaOrientation,
    ): Size? {
        // Unlike aspectRatioSize, this takes the first orientation match in the chosen resolution
        // even when its width or height is null, and then returns null rather than trying later
        // entries.
        val orientationOut = resolutions.find {
            it.resolution == resolution
        }?.orientations?.find {
            it.orientation == orientation
        }
        val width = orientationOut?.width
        val height = orientationOut?.height

        return if (width != null && height != null) {
            Size(width, height)
        } else {
            null
        }
    }

}
