/*
 * Holds the anime editor's request config in LiveData and rebuilds it whenever the server's
 * options arrive. setPostVelmeZaOut must run first, because until then the config is null and
 * every setter leaves it null. Each edit copies the config with one field changed; steps,
 * resolution, orientation and model changes also recompute a price through the base-class hooks
 * this class overrides. The advanced sheet reaches the same setters through the
 * SettingsChangeListener overrides.
 */
package com.talribex.community.createPost.velmeZa.viewModel

import ai.artwork.dialog.SettingsChangeListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.talribex.community.service.model.PostVelmeZaAcgOutV2
import com.talribex.community.service.model.VelmeZaModelData
import com.talribex.community.service.model.PostVisibility
import com.talribex.community.service.model.VelmeZaChannel
import com.talribex.community.service.model.VelmeZaOrientation
import com.talribex.community.service.model.VelmeZaResolution
import velmeza.VelmeZaAcgConfig
import velmeza.picker.AiControlType

/**
 * The anime (ACG) editor's config, shared with its advanced settings sheet: the server's options
 * arrive through [setPostVelmeZaOut], the model's defaults seed the config, and each edit reprices
 * the request.
 */
class VelmeZaAcgConfigViewModel : VelmeZaBaseConfigViewModel(), SettingsChangeListener {

    /**
     * The latest server options; the size lookup and the total price both read from them.
     */
    private val _postVelmeZaAcgOut = MutableLiveData<PostVelmeZaAcgOutV2?>(null)
    val postVelmeZaAcgOut: LiveData<PostVelmeZaAcgOutV2?> get() = _postVelmeZaAcgOut

    /** A seed copied from another post, offered by the sheet's paste button. */
    val clipboardSeed: MutableLiveData<Long?> = MutableLiveData(null)

    fun setPostVelmeZaOut(value: PostVelmeZaAcgOutV2) {
        _postVelmeZaAcgOut.value = value
        val defaults = value.defaultModel.defaults
        // The resolution falls back from the model's default to the first resolution the server
        // offers, and then to NORMAL.
        val resolution = defaults.resolution ?: value.resolutions.firstOrNull()?.resolution ?: VelmeZaResolution.NORMAL
        val orientation = defaults.orientation ?: VelmeZaOrientation.PORTRAIT
        // Replaces the whole config, so earlier edits such as a seed or a negative prompt are
        // lost. Percent defaults are scaled down: 750 becomes a CFG scale of 7.5.
        _config.value = VelmeZaAcgConfig(
            resolution = resolution,
            orientation = orientation,
            similarity = null,
            referenceImage = null,
            referenceImageDomoCoinsPrice = null,
            selectedSize = value.size(resolution, orientation),
            sampler = defaults.sampler,
            postVisibility = PostVisibility.PUBLIC,
            watermark = true,
            cfgScale = defaults.cfgScalePercent / 100f,
            steps = defaults.steps,
            etaAncestral = defaults.etaAncestralPercent / 100f,
            batchCount = 1,
            seed = null,
            negPrompt = null,
            style = null,
            displayTags = value.defaultModel.tags,
            selectedModel = value.defaultModel,
            controlType = AiControlType.IMG2IMG,
            disablePreprocessor = false,
            channel = VelmeZaChannel.FAST,
            freeDomoCoins = value.freeDomoCoins,
            freeDomoCoinsTimeUnit = value.freeDomoCoinsTimeUnit,
            remainingAdTimes = value.remainingAdTimes,
        )
        // With no reference image yet, this sets the reference price to null.
        updateReferenceImageDomoCoinsPrice()
    }

    fun setSeed(value: Long?) {
        _config.value = _config.value?.copy(seed = value)
    }

    fun setSteps(value: Int) {
        _config.value = _config.value?.copy(steps = value)
        updateTotalDomoCoinsPrice()
    }

    fun setCFGScale(value: Float) {
        _config.value = _config.value?.copy(cfgScale = value)
    }

    fun setEtaAncestral(value: Float) {
        _config.value = _config.value?.copy(etaAncestral = value)
    }

    fun setNegPrompt(value: String) {
        _config.value = _config.value?.copy(negPrompt = value)
    }

    /** The picked model; its own settings stay until [resetModelDefaults]. */
    fun setModel(model: VelmeZaModelData) {
        // Only the tags and the reference price follow the new model here.
        _config.value = _config.value?.copy(selectedModel = model, displayTags = model.tags)
        updateReferenceImageDomoCoinsPrice()
    }

    /** Whether the sampler, steps, CFG scale and eta are the selected model's defaults (no config: nothing to reset). */
    val isModelDefaultsConfig: Boolean
        get() {
            val config = this.config ?: return true
            val defaults = config.selectedModel.defaults
            // Both sides divide by 100f in the same way, so values restored by resetModelDefaults
            // compare exactly equal.
            return config.sampler == defaults.sampler && config.steps == defaults.steps &&
                config.cfgScale == defaults.cfgScalePercent / 100f &&
                config.etaAncestral == defaults.etaAncestralPercent / 100f
        }

    fun resetModelDefaults() {
        val config = this.config ?: return
        val defaults = config.selectedModel.defaults
        // Restores only these four settings; resolution, seed, prompts and batch count stay as
        // they are.
        _config.value = config.copy(
            sampler = defaults.sampler,
            steps = defaults.steps,
            cfgScale = defaults.cfgScalePercent / 100f,
            etaAncestral = defaults.etaAncestralPercent / 100f,
        )
        updateTotalDomoCoinsPrice()
    }

    fun setControllerType(type: AiControlType?) {
        _config.value = _config.value?.copy(controlType = type)
    }

    fun setResolutionOrientation(resolution: VelmeZaResolution, orientation: VelmeZaOrientation) {
        _config.value = _config.value?.copy(
            resolution = resolution,
            orientation = orientation,
            selectedSize = postVelmeZaAcgOut.value?.size(resolution, orientation),
        )
        updateTotalDomoCoinsPrice()
    }

    /**
     * These sheet callbacks route to the matching setters, so they follow the same rule of doing
     * nothing before the options arrive.
     */
    override fun onStepsChange(value: Int) = setSteps(value)
    override fun onCFGScaleChange(value: Float) = setCFGScale(value)
    override fun onEtaAncestralChange(value: Float) = setEtaAncestral(value)
    override fun onNegPromptChange(value: String) = setNegPrompt(value)

    /** A reference image costs the selected model's reference price; without one it is free. */
    override fun updateReferenceImageDomoCoinsPrice() {
        val config = this.config ?: return
        // Called again after each model change, because the cost belongs to the model.
        setReferenceImageDomoCoinsPrice(config.referenceImage?.let { config.selectedModel.referenceImageDomoCoinsCost })
    }

    /** Each image costs its resolution's price plus the reference image's; null until the server's options arrive. */
    override fun calcTotalDomoCoinsPrice(): Int? {
        val config = this.config ?: return null
        val out = postVelmeZaAcgOut.value ?: return null
        // A resolution missing from the server's list also yields null rather than a price of
        // zero.
        val resolutionCost = out.resolutions.find { it.resolution == config.resolution }?.domoCoinsCost ?: return null
        // For example, a resolution cost of 10 plus a reference price of 4 with batchCount 2 gives
        // (10 + 4) × 2 = 28; with no reference image it gives 20.
        return (resolutionCost + (config.referenceImageDomoCoinsPrice ?: 0)) * config.batchCount
    }
}
