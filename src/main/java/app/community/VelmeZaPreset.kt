/*
 * Turns a VelmeZaExtra into a flat, immutable set of generation settings through the companion
 * factories. The caller picks a factory based on three needs: whether a post visibility must
 * always be present, whether a style should be attached, or whether the extra's own settings
 * should be kept exactly. Every factory copies these fields from the extra unchanged: title,
 * orientation, resolution, the watermark flag, image, drawAreaImage, similarityPercent,
 * modelVersion, controlNet, gender, glasses and animateIntensity. The class holds no other state,
 * so the preset depends only on the extra and the arguments passed to the factory.
 */
package app.community

import com.talribex.community.service.model.AIAnimateIntensity
import com.talribex.community.service.model.VelmeZaControlNet
import com.talribex.community.service.model.VelmeZaExtra
import com.talribex.community.service.model.VelmeZaOrientation
import com.talribex.community.service.model.VelmeZaResolution
import com.talribex.community.service.model.VelmeZaSampler
import com.talribex.community.service.model.DomoImage
import com.talribex.community.service.model.HairstylistGender
import com.talribex.community.service.model.PostVisibility

/**
 * Generation settings built from an VelmeZaExtra. The factories differ only in style and
 * postVisibility, and in whether the sampler-level settings (sampler through seed) are kept.
 */
data class VelmeZaPreset(
    val title: String,
    val orientation: VelmeZaOrientation,
    val resolution: VelmeZaResolution,
    val disableWatermark: Boolean,
    val style: Style?,
    val similarityPercent: Int?,
    val image: DomoImage?,
    val drawAreaImage: DomoImage?,
    val postVisibility: PostVisibility?,
    val sampler: VelmeZaSampler?,
    val cfgScalePercent: Int?,
    val steps: Int?,
    val etaAncestralPercent: Int?,
    val batchCount: Int?,
    val negPrompt: String?,
    val seed: Long?,
    val modelVersion: Int?,
    val controlNet: VelmeZaControlNet?,
    val gender: HairstylistGender?,
    val glasses: Boolean?,
    val animateIntensity: AIAnimateIntensity?,
) {

    /**
     * Pairs a style id with an image. Only fromExtraWithStyle creates one: it takes the id from
     * extra.styleId and the image from its own parameter, not from extra.image.
     */
    data class Style(
        val styleId: String,
        val image: DomoImage,
    )

    companion object {
        /**
         * Keeps every sampler-level setting from the extra. A null postVisibility is replaced by
         * PUBLIC, so this factory never returns a preset with a null visibility. For example,
         * passing null gives PostVisibility.PUBLIC, and passing a non-null value keeps that value.
         */
        fun fromExtraWithVisibility(extra: VelmeZaExtra, postVisibility: PostVisibility?): VelmeZaPreset {
            return VelmeZaPreset(
                title = extra.title,
                orientation = extra.orientation,
                resolution = extra.resolution,
                disableWatermark = extra.disableWatermark,
                image = extra.image,
                drawAreaImage = extra.drawAreaImage,
                similarityPercent = extra.similarityPercent,
                style = null,
                postVisibility = postVisibility ?: PostVisibility.PUBLIC,
                sampler = extra.sampler,
                cfgScalePercent = extra.cfgScalePercent,
                steps = extra.steps,
                etaAncestralPercent = extra.etaAncestralPercent,
                batchCount = extra.batchCount,
                negPrompt = extra.negPrompt,
                seed = extra.seed,
                modelVersion = extra.modelVersion,
                controlNet = extra.controlNet,

                gender = extra.gender,
                glasses = extra.glasses,

                animateIntensity = extra.animateIntensity,
            )
        }

        /**
         * Passes postVisibility through as given, so unlike fromExtraWithVisibility a null stays
         * null. It always sets sampler, cfgScalePercent, steps, etaAncestralPercent, batchCount,
         * negPrompt and seed to null, even when the extra has values for them.
         */
        fun fromExtraWithStyle(extra: VelmeZaExtra, image: DomoImage, postVisibility: PostVisibility?): VelmeZaPreset {
            // The return inside let exits the whole function, so the construction below runs only
            // when extra.styleId is null.
            extra.styleId?.let { styleId ->
                return VelmeZaPreset(
                    title = extra.title,
                    orientation = extra.orientation,
                    resolution = extra.resolution,
                    disableWatermark = extra.disableWatermark,
                    image = extra.image,
                    drawAreaImage = extra.drawAreaImage,
                    similarityPercent = extra.similarityPercent,
                    style = Style(
                        styleId = styleId,
                        image = image,
                    ),
                    postVisibility = postVisibility,
                    sampler = null,
                    cfgScalePercent = null,
                    steps = null,
                    etaAncestralPercent = null,
                    batchCount = null,
                    negPrompt = null,
                    seed = null,
                    modelVersion = extra.modelVersion,
                    controlNet = extra.controlNet,
                    gender = extra.gender,
                    glasses = extra.glasses,

                    animateIntensity = extra.animateIntensity,
                )
            }

            // Reached only when the extra has no styleId. The result matches the styled branch in
            // every field except style, which is null here.
            return VelmeZaPreset(
                title = extra.title,
                orientation = extra.orientation,
                resolution = extra.resolution,
                disableWatermark = extra.disableWatermark,
                image = extra.image,
                drawAreaImage = extra.drawAreaImage,
                similarityPercent = extra.similarityPercent,
                style = null,
                postVisibility = postVisibility,
                sampler = null,
                cfgScalePercent = null,
                steps = null,
                etaAncestralPercent = null,
                batchCount = null,
                negPrompt = null,
                seed = null,
                modelVersion = extra.modelVersion,
                controlNet = extra.controlNet,
                gender = extra.gender,
                glasses = extra.glasses,

                animateIntensity = extra.animateIntensity,
            )
        }

        /**
         * The most literal copy: every field the extra holds comes across, including all
         * sampler-level settings. Style and postVisibility are both left null, so this is the only
         * factory that keeps sampler settings while leaving the visibility null.
         */
        fun fromExtra(extra: VelmeZaExtra): VelmeZaPreset {
            return VelmeZaPreset(
                title = extra.title,
                orientation = extra.orientation,
                resolution = extra.resolution,
                disableWatermark = extra.disableWatermark,
                image = extra.image,
                drawAreaImage = extra.drawAreaImage,
                similarityPercent = extra.similarityPercent,
                style = null,
                postVisibility = null,
                sampler = extra.sampler,
                cfgScalePercent = extra.cfgScalePercent,
                steps = extra.steps,
                etaAncestralPercent = extra.etaAncestralPercent,
                batchCount = extra.batchCount,
                negPrompt = extra.negPrompt,
                seed = extra.seed,
                modelVersion = extra.modelVersion,
                controlNet = extra.controlNet,
                gender = extra.gender,
                glasses = extra.glasses,

                animateIntensity = extra.animateIntensity,
            )
        }
    }
}
