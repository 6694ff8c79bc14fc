/*
 * Holds the editable settings for an animation request and keeps its price and output size in step
 * with them. setPostVelmeZaOut stores a copy of the server options and builds a starting config
 * from fixed defaults, and the other setters change only copies of that config. Callbacks from
 * VelmeZaConfigCallbacks and SettingsChangeListener forward to those setters, and applyPreset
 * replays a saved preset through them. Setters for resolution, model, steps and batch count also
 * call updateTotalDomoCoinsPrice. Animation intensity lives in its own LiveData outside the
 * config.
 */
package com.talribex.community.createPost.velmeZa.viewModel

import ai.artwork.dialog.SettingsChangeListener
import analytics3.CommunityPreferences
import android.util.Log
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import velmeza.VelmeZaAcgConfig
import velmeza.ReferenceImage
import velmeza.avatareditor.VelmeZaConfigCallbacks
import velmeza.picker.AiControlType
import app.community.VelmeZaPreset
import app.prirozo.EditorImageAsset
import com.talribex.community.service.model.AIAnimateIntensity
import com.talribex.community.service.model.VelmeZaChannel
import com.talribex.community.service.model.VelmeZaModelData
import com.talribex.community.service.model.VelmeZaOrientation
import com.talribex.community.service.model.VelmeZaResolution
import com.talribex.community.service.model.VelmeZaSampler
import com.talribex.community.service.model.PostVelmeZaAvaOut
import com.talribex.community.service.model.PostVisibility
import kotlin.math.max

class VelmeZaAnimatorConfigViewModel :
    VelmeZaBaseConfigViewModel(),
    VelmeZaConfigCallbacks,
    SettingsChangeListener {
    companion object {
        const val TAG = "VelmeZaCosVM"
    }

    /**
     * Holds a copy of the options passed to setPostVelmeZaOut. The cost lookups and the size
     * recalculations read it.
     */
    private var _postVelmeZaAnimatorOut: MutableLiveData<PostVelmeZaAvaOut?> = MutableLiveData(null)

    val postVelmeZaAnimatorOut: LiveData<PostVelmeZaAvaOut?> get() = _postVelmeZaAnimatorOut
    /**
     * Set by applyPreset from the preset seed. It is separate from config.seed, which only setSeed
     * changes.
     */
    val clipboardSeed: MutableLiveData<Long?> = MutableLiveData(null)
    /**
     * Starts at MEDIUM. It is kept outside the config, so it can change even before
     * setPostVelmeZaOut has run.
     */
    private var _animateIntensity = MutableLiveData(AIAnimateIntensity.MEDIUM)

    /**
     * Returns the per-image cost of the resolution in config. It is null when the config, the
     * options or a matching resolution entry is missing.
     */
    private fun resolutionDomoCoinsCost(): Int? {
        val config = this.config ?: return null
        val out = postVelmeZaAnimatorOut.value ?: return null
        return out.resolutions.find { it.resolution == config.resolution }?.domoCoinsCost
    }

    override fun calcTotalDomoCoinsPrice(): Int? {
        val config = this.config ?: return null
        val out = postVelmeZaAnimatorOut.value ?: return null
        // Returns null when the selected resolution has no entry, rather than a price of zero.
        out.resolutions.find { it.resolution == config.resolution }
            ?: return null
        // Adds the per-image cost once per batch item: a cost of 5 with batchCount 3 gives 15. A
        // batchCount of zero or less gives an empty range and a total of 0.
        return (0 until config.batchCount).map {
            resolutionDomoCoinsCost() ?: 0
        }.sum()
    }

    /**
     * Every setter copies the current config and does nothing while it is null, so
     * setPostVelmeZaOut must have run before a preset is applied.
     */
    fun applyPreset(preset: VelmeZaPreset) {
        Log.d(TAG, "apply preset: $preset")

        preset.postVisibility?.let {
            setPostVisibility(it)
        }
        // Assigned even when preset.seed is null, which clears any earlier value.
        clipboardSeed.value = preset.seed

        setWatermark(!preset.disableWatermark)
        setOrientation(preset.orientation)
        preset.similarityPercent?.let {
            // The percent is truncated to a whole number and then divided by 100, so 45 becomes
            // 0.45f.
            setSimilarity(it.toInt() / 100f)
        }
        // A reference image is set only when the preset has one. The control picture stays null
        // without drawAreaImage.
        preset.image?.let { url ->
            val asset = EditorImageAsset(url, null)
            val controlPicture = preset.drawAreaImage?.let {
                EditorImageAsset(it, null)
            }
            setReferenceImage(
                ReferenceImage(asset, controlPicture),
            )
        }
        // The resolution is applied only if the current options offer it. Otherwise the current
        // resolution stays in place.
        postVelmeZaAnimatorOut.value?.resolutions?.find { it.resolution == preset.resolution }
            ?.let { out ->
                setResolution(out.resolution)
            }
        preset.sampler?.let { setSampler(it) }
        preset.cfgScalePercent?.let { setCFGScale(it.toInt() / 100f) }
        preset.steps?.let { steps -> setSteps(steps.toInt()) }
        preset.etaAncestralPercent?.let { setEtaAncestral(it.toInt() / 100f) }
        preset.batchCount?.let { count -> setBatchCount(count) }
        preset.negPrompt?.let { setNegPrompt(it) }
        // Puts the cursor at length minus one, clamped to 0 for an empty title. A 5-character
        // title puts it at 4.
        preset.title.let {
            setTitle(TextFieldValue(it, TextRange(max(0, it.length - 1))))
        }
        preset.style?.let { setStyle(it) }
        preset.animateIntensity?.let {
            // Written straight to the LiveData instead of going through setAnimateIntensity.
            _animateIntensity.value = it
        }
    }

    override fun onWatermarkChange(isOpen: Boolean) {
        setWatermark(isOpen)
    }

    override fun onTitleChange(value: TextFieldValue) {
        setTitle(value)
    }

    override fun onBatchCountChange(value: Int) {
        setBatchCount(value)
    }

    override fun onCFGScaleChange(value: Float) {
        setCFGScale(value)
    }

    override fun onStepsChange(value: Int) {
        setSteps(value)
    }

    override fun onEtaAncestralChange(value: Float) {
        setEtaAncestral(value)
    }

    override fun onNegPromptChange(value: String) {
        setNegPrompt(value)
    }

    fun setPostVelmeZaOut(value: PostVelmeZaAvaOut) {
        _postVelmeZaAnimatorOut.value = value.copy()

        // Falls back to NORMAL when the options list no resolutions. Orientation always starts as
        // LANDSCAPE.
        val firstResolution = value.resolutions.firstOrNull()
        val resolution: VelmeZaResolution = firstResolution?.resolution ?: VelmeZaResolution.NORMAL
        val orientation = VelmeZaOrientation.LANDSCAPE
        // Replaces any previous config as a whole, so earlier edits are discarded.
        _config.value =
            VelmeZaAcgConfig(
                resolution = resolution,
                orientation = orientation,
                similarity = 0.45f,
                referenceImage = null,
                referenceImageDomoCoinsPrice = null,
                selectedSize = value.size(resolution, orientation),
                sampler = VelmeZaSampler.EULER_A,
                postVisibility = PostVisibility.PUBLIC,
                watermark = true,
                cfgScale = 12f,
                steps = 28,
                etaAncestral = .54f,
                batchCount = 1,
                seed = null,
                negPrompt = null,
                style = null,
                displayTags = emptyList(),
                selectedModel = value.defaultModel,
                controlType = AiControlType.IMG2IMG,
                disablePreprocessor = false,
                channel = VelmeZaChannel.FAST,
                freeDomoCoins = value.freeDomoCoins,
                freeDomoCoinsTimeUnit = value.freeDomoCoinsTimeUnit,
                remainingAdTimes = value.remainingAdTimes,
            )
        // Prices are recalculated only after the new config is set, because they read it.
        updateReferenceImageDomoCoinsPrice()
        updateTotalDomoCoinsPrice()
    }

    override fun onBuildControlSliderValueChange(value: Float) {
        setSimilarity(value)
    }

    override fun onAnimateIntensityChange(value: Int) {
        // Maps a slider index to the enum by its ordinal. An index out of range falls back to
        // MEDIUM.
        val animateIntensity = AIAnimateIntensity.values().getOrNull(value) ?: AIAnimateIntensity.MEDIUM
        setAnimateIntensity(animateIntensity)
    }

    override fun updateReferenceImageDomoCoinsPrice() {
    }

    fun setResolution(value: VelmeZaResolution) {
        val orientation = _config.value?.orientation
        // The size is recomputed for the new resolution with the current orientation. It is null
        // when no orientation or no options are available.
        val selectedSize = if (orientation != null) postVelmeZaAnimatorOut.value?.size(value, orientation) else null

        _config.value =
            _config.value?.copy(
                resolution = value,
                selectedSize = selectedSize,
            )
        updateTotalDomoCoinsPrice()
    }

    fun setOrientation(value: VelmeZaOrientation) {
        val resolution = _config.value?.resolution
        // Recomputes the size with the current resolution. Unlike setResolution, this does not
        // update the price.
        val selectedSize = if (resolution != null) postVelmeZaAnimatorOut.value?.size(resolution, value) else null
        _config.value =
            _config.value?.copy(
                orientation = value,
                selectedSize = selectedSize,
            )
    }

    fun setStyle(style: VelmeZaPreset.Style?) {
        _config.value =
            _config.value?.copy(
                style = style,
            )
    }

    fun setAnimateIntensity(animateIntensity: AIAnimateIntensity) {
        _animateIntensity.value = animateIntensity
    }

    val animateIntensity: LiveData<AIAnimateIntensity> get() = _animateIntensity

    fun setWatermark(isOpen: Boolean) {
        // Saved as a preference before the null check on config, so it is stored even while the
        // config is still null.
        CommunityPreferences.velmeZaDisableWatermark = !isOpen
        _config.value =
            _config.value?.copy(
                watermark = isOpen,
            )
    }

    fun setModel(model: VelmeZaModelData) {
        _config.value =
            _config.value?.copy(
                selectedModel = model,
            )
        updateTotalDomoCoinsPrice()
    }

    fun setCFGScale(value: Float) {
        _config.value =
            _config.value?.copy(cfgScale = value)
    }

    fun setSteps(value: Int) {
        _config.value =
            _config.value?.copy(
                steps = value,
            )
        updateTotalDomoCoinsPrice()
    }

    fun setEtaAncestral(value: Float) {
        _config.value = _config.value?.copy(etaAncestral = value)
    }

    fun setBatchCount(value: Int) {
        _config.value =
            _config.value?.copy(
                batchCount = value,
            )
        updateTotalDomoCoinsPrice()
    }

    fun setNegPrompt(value: String) {
        _config.value =
            _config.value?.copy(negPrompt = value)
    }

    fun setSeed(value: Long?) {
        _config.value = _config.value?.copy(seed = value)
    }
}
