package com.talribex.community.service.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.talribex.community.R

/**
 * The generation parameters of an AI post, under the same JSON names as [VelmeZaExtra], plus the
 * seed of each of its images. The AI params sheet lists them by section; "remix" turns them back
 * into a [VelmeZaExtra] for the editor.
 */
data class PostAIParams(
    override val title: String,
    override val orientation: VelmeZaOrientation,
    override val mode: VelmeZaMode,
    override val resolution: VelmeZaResolution,
    @SerializedName("disable_watermark")
    override val disableWatermark: Boolean,
    @SerializedName("style_id")
    override val styleId: String?,
    @SerializedName("similarity")
    override val similarityPercent: Int?,
    override val image: DomoImage?,
    @SerializedName("draw_area_image")
    override val drawAreaImage: DomoImage?,
    override val sampler: VelmeZaSampler?,
    @SerializedName("cfg_scale")
    override val cfgScalePercent: Int?,
    override val steps: Int?,
    @SerializedName("eta_ancestral")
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
    override val gender: HairstylistGender?,
    override val glasses: Boolean?,
    @SerializedName("animate_intensity")
    override val animateIntensity: AIAnimateIntensity?,
    /** The seed each image of the post was drawn with, in image order. */
    val seeds: List<Long>?,
) : VelmeZaExtraBase {

    /**
     * The parameters to draw again from: the seed is the one of image [imageIndex] where the server
     * names one, else the post's seed.
     */
    fun toVelmeZaExtra(imageIndex: Int): VelmeZaExtra = VelmeZaExtra(
        title, orientation, mode, resolution, disableWatermark, styleId, similarityPercent, image,
        drawAreaImage, sampler, cfgScalePercent, steps, etaAncestralPercent, batchCount, negPrompt,
        seeds?.getOrNull(imageIndex) ?: seed, modelVersion, controlNet, gender, glasses, animateIntensity,
    )

    /** Size and prompt; row 1 (the prompt) is the long one. */
    fun baseSettingsMap(context: Context): Map<String, String> = settingsOf(
        R.string.domo_post_ai_params_size to "${orientation.name(context)} · ${resolution.name(context)}",
        R.string.domo_prompt_word to title,
        R.string.domo_post_ai_params_similarity to similarityPercent?.let { "$it%" },
        context = context,
    )

    /** The sampler-level settings that were set; row 0 (the negative prompt) is the long one. */
    fun advanceSettingsMap(context: Context): Map<String, String> = settingsOf(
        R.string.domo_ai_artwork_neg_prompt to negPrompt?.takeIf { it.isNotEmpty() },
        R.string.domo_ai_artwork_sampler to sampler?.let { context.getString(it.stringResId) },
        R.string.domo_ai_artwork_steps to steps?.toString(),
        R.string.domo_ai_artwork_cfg_scale to cfgScalePercent?.let { (it / 100f).toString() },
        R.string.domo_ai_artwork_eta to etaAncestralPercent?.let { (it / 100f).toString() },
        R.string.domo_ai_artwork_seed to seed?.toString(),
        R.string.domo_ai_artwork_batch_count to batchCount?.toString(),
        context = context,
    )

    /** The control the image was drawn under, if any. */
    fun buildControlSettingsMap(context: Context): Map<String, String> = settingsOf(
        R.string.domo_ai_build_control to controlNet?.type?.let { type ->
            when (type.uppercase()) {
                "POSE" -> context.getString(R.string.domo_ai_control_pose)
                "COLOR_FILLING" -> context.getString(R.string.domo_ai_control_color_filling)
                else -> type
            }
        },
        R.string.domo_post_ai_params_similarity to controlNet?.weightPercent?.let { "$it%" },
        context = context,
    )

    /** The animator's prompt (row 0, the long one) and motion intensity. */
    fun animatorBaseSettingsMap(context: Context): Map<String, String> = settingsOf(
        R.string.domo_prompt_word to title,
        R.string.ai_artwork_animate_intensity to animateIntensity?.let { context.getString(it.stringRes) },
        context = context,
    )

    fun animatorAdvanceSettingsMap(context: Context): Map<String, String> = settingsOf(
        R.string.domo_ai_artwork_neg_prompt to negPrompt?.takeIf { it.isNotEmpty() },
        R.string.domo_ai_artwork_seed to seed?.toString(),
        context = context,
    )

    /** Titled rows in the given order, leaving out those without a value. */
    private fun settingsOf(vararg rows: Pair<Int, String?>, context: Context): Map<String, String> =
        rows.mapNotNull { (title, value) -> value?.let { context.getString(title) to it } }.toMap(LinkedHashMap())
}
