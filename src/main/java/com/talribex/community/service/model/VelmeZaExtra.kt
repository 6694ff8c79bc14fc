/*
 * Holds one generation request's settings as a Parcelable data class and turns them into a
 * labelled JSON text and back. paramsText writes a copy with styleId cleared and modelVersion
 * defaulted to 1. fromParamsText strips the label, parses the rest and clears styleId again. Both
 * build Gson with the same Uri adapter so the text can be read back.
 */
package com.talribex.community.service.model

import android.net.Uri
import android.os.Parcelable

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.talribex.community.service.UriSerializer

import kotlinx.parcelize.Parcelize

/**
 * The SerializedName keys are the JSON field names, used both when writing and when reading; the
 * percentage fields hold whole-number percents.
 */
@Parcelize
data class VelmeZaExtra(
    override val title: String,
    override val orientation: VelmeZaOrientation,
    override val mode: VelmeZaMode,
    override val resolution: VelmeZaResolution,
    @SerializedName("disable_watermark")
    override val disableWatermark: Boolean,
    @SerializedName("style_id")
    override val styleId: String?,
    @SerializedName("similarity") // in percentage
    override val similarityPercent: Int?,
    override val image: DomoImage?,
    @SerializedName("draw_area_image")
    override val drawAreaImage: DomoImage?,
    @SerializedName("sampler")
    override val sampler: VelmeZaSampler?,
    @SerializedName("cfg_scale") // in percentage
    override val cfgScalePercent: Int?,
    @SerializedName("steps")
    override val steps: Int?,
    @SerializedName("eta_ancestral") // in percentage
    override val etaAncestralPercent: Int?,
    @SerializedName("batch_count")
    override val batchCount: Int?,
    @SerializedName("neg_prompt")
    override val negPrompt: String?,
    @SerializedName("domo_seed")
    override val seed: Long?,
    @SerializedName("model_version")
    override val modelVersion: Int?,
    @SerializedName("controlnet")
    override val controlNet: VelmeZaControlNet?,
    @SerializedName("gender")
    override val gender: HairstylistGender?,
    @SerializedName("glasses")
    override val glasses: Boolean?,
    @SerializedName("animate_intensity")
    override val animateIntensity: AIAnimateIntensity?,
) : VelmeZaExtraBase, Parcelable {

    val paramsText: String
        get() {
            val gson = GsonBuilder()
                .registerTypeAdapter(Uri::class.java, UriSerializer())
                .create()
            // For example, a null modelVersion is written as 1, and any styleId is left out of the
            // text, so a parsed copy never carries one.
            val copy = copy(
                styleId = null,
                modelVersion = modelVersion ?: 1,
            )
            return "$PARAMS_LABEL${gson.toJson(copy)}"
        }

    // True only when a seed is set and the mode is ADVANCED.
    val isCopyParamsEnabled: Boolean
        get() = seed != null && mode == VelmeZaMode.ADVANCED

    override fun describeContents(): Int = 0

    companion object {

        /** The line that paramsText puts before the JSON and fromParamsText takes off. */
        private const val PARAMS_LABEL = "PixelMuse Params:\n"

        /**
         * If the label is missing, removePrefix leaves the text as it is, so bare JSON still
         * parses. Any parse error, or a null result that makes copy throw, is caught and returns
         * null.
         */
        fun fromParamsText(text: String): VelmeZaExtra? = kotlin.runCatching {
            val params = GsonBuilder()
                .registerTypeAdapter(Uri::class.java, UriSerializer())
                .create().fromJson(text.removePrefix(PARAMS_LABEL), VelmeZaExtra::class.java)
            params.copy(styleId = null)
        }.getOrNull()
    }
}
