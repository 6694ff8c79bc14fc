/*
 * Holds the default generation settings for a model. Gson reads them from JSON using the
 * snake_case key on each field, and Android components pass them around as a Parcelable.
 */
package com.talribex.community.service.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class VelmeZaModelDefaults(
    @SerializedName("sampler")
    val sampler: VelmeZaSampler,
    @SerializedName("cfg_scale")
    val cfgScalePercent: Int,
    @SerializedName("steps")
    val steps: Int,
    @SerializedName("eta_ancestral")
    val etaAncestralPercent: Int,
    @SerializedName("resolution")
    val resolution: VelmeZaResolution?,
    @SerializedName("orientation")
    val orientation: VelmeZaOrientation?,
) : Parcelable {

    companion object {
        /**
         * Fixed sample values for previews. Resolution and orientation stay null, so code that
         * reads them must handle their absence.
         */
        val PREVIEW = VelmeZaModelDefaults(
            sampler = VelmeZaSampler.EULER,
            cfgScalePercent = 700,
            steps = 28,
            etaAncestralPercent = 54,
            resolution = null,
            orientation = null
        )
    }

    override fun describeContents(): Int {
        return 0
    }
}
