/*
 * Holds one immutable set of generation settings. It fulfils VelmeZaConfig by overriding all seven
 * of its members with constructor parameters, and adds sampler, model, cost and tag fields beside
 * them. As a data class, copy() yields changed variants and equality compares every field.
 */
package velmeza

import android.util.Size

import app.community.VelmeZaPreset

import velmeza.picker.AiControlType

import com.talribex.community.service.model.VelmeZaChannel
import com.talribex.community.service.model.VelmeZaModelData
import com.talribex.community.service.model.VelmeZaOrientation
import com.talribex.community.service.model.VelmeZaPostTag
import com.talribex.community.service.model.VelmeZaResolution
import com.talribex.community.service.model.VelmeZaSampler
import com.talribex.community.service.model.FreeDomoCoinsTimeUnit
import com.talribex.community.service.model.PostVisibility

/**
 * Nullable fields such as seed, style, controlType and remainingAdTimes may be absent, while every
 * other field needs a value.
 */
data class VelmeZaAcgConfig(

    override val resolution: VelmeZaResolution,
    override val orientation: VelmeZaOrientation,
    override val similarity: Float?,
    override val referenceImage: ReferenceImage?,
    override val referenceImageDomoCoinsPrice: Int?,
    override val selectedSize: Size?,

    val sampler: VelmeZaSampler,
    override val postVisibility: PostVisibility,

    val watermark: Boolean,

    val cfgScale: Float,
    val steps: Int,
    val etaAncestral: Float,
    val batchCount: Int,

    val seed: Long?,
    val negPrompt: String?,
    val style: VelmeZaPreset.Style?,

    val displayTags: List<VelmeZaPostTag>,
    val selectedModel: VelmeZaModelData,
    val controlType: AiControlType?,
    val disablePreprocessor: Boolean,
    val channel: VelmeZaChannel,
    val freeDomoCoins: Int,
    val freeDomoCoinsTimeUnit: FreeDomoCoinsTimeUnit,
    val remainingAdTimes: Int?,

) : VelmeZaConfig {

    /**
     *  是否有提示词或者参考图
     */
    fun hasPromptOrReference(): Boolean {
        // True if a referenceImage is set, or if negPrompt is neither null nor empty; a
        // whitespace-only negPrompt also counts. With referenceImage null and negPrompt null, the
        // result is false.
        return referenceImage != null || negPrompt.isNullOrEmpty().not()
    }

}
