/*
 * Declares the parameters an AI artwork post was generated with: six required settings, then
 * optional ones that may be unset.
 */
package com.talribex.community.service.model

/** The generation parameters an AI artwork post carries. */
interface VelmeZaExtraBase {
    val title: String
    val orientation: VelmeZaOrientation
    val mode: VelmeZaMode
    val resolution: VelmeZaResolution
    val disableWatermark: Boolean
    /**
     * From here on every field is nullable, so readers must handle an unset value.
     */
    val styleId: String?
    val similarityPercent: Int?
    val image: DomoImage?
    val drawAreaImage: DomoImage?
    val sampler: VelmeZaSampler?
    val cfgScalePercent: Int?
    val steps: Int?
    val etaAncestralPercent: Int?
    val batchCount: Int?
    val negPrompt: String?
    val seed: Long?
    val modelVersion: Int?
    val controlNet: VelmeZaControlNet?
    val gender: HairstylistGender?
    val glasses: Boolean?
    val animateIntensity: AIAnimateIntensity?
}
