/*
 * Drives the generation settings on top of the shared config view model and prices a request from
 * the server's per-resolution coin costs. setPostVelmeZaOut must run first: it stores the server
 * data and builds the default config, and until then every config setter leaves the config null.
 * Setters that affect the price recompute the total through the base class, which calls back into
 * calcTotalDomoCoinsPrice.
 */
package com.talribex.community.createPost.velmeZa.viewModel

import android.util.Log
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import velmeza.VelmeZaAcgConfig
import velmeza.ReferenceImage
import velmeza.avatareditor.VelmeZaConfigListener
import velmeza.picker.AiControlType
import analytics3.CommunityPreferences
import app.community.VelmeZaPreset
import app.prirozo.EditorImageAsset
import com.talribex.community.service.model.VelmeZaChannel
import com.talribex.community.service.model.VelmeZaModelData
import com.talribex.community.service.model.VelmeZaOrientation
import com.talribex.community.service.model.VelmeZaResolution
import com.talribex.community.service.model.VelmeZaSampler
import com.talribex.community.service.model.PostVelmeZaAvaOut
import com.talribex.community.service.model.PostVisibility
import kotlin.math.max

class VelmeZaAvaConfigViewModel : VelmeZaBaseConfigViewModel(), VelmeZaConfigListener {

    /**
     * A copy of the server data; its resolutions list gives the coin cost for each resolution.
     */
    private var _postVelmeZaAvaOut: MutableLiveData<PostVelmeZaAvaOut?> = MutableLiveData(null)
    val postVelmeZaAvaOut: LiveData<PostVelmeZaAvaOut?>
        get() = _postVelmeZaAvaOut

    /**
     * Returns the cost of the first entry that matches the config's resolution, or null when there
     * is no config, no server data or no match.
     */
    private fun resolutionDomoCoinsCost(): Int? {
        val config = this.config ?: return null
        val costsByResolutions = postVelmeZaAvaOut.value ?: return null

        for (item in costsByResolutions.resolutions) {
            if (item.resolution == config.resolution) {
                return item.domoCoinsCost
            }
        }

        return null
    }

    /**
     * Each setter copies the current config, so with no config yet (before setPostVelmeZaOut)
     * the preset values are dropped; the title is the only exception.
     */
    fun applyPreset(preset: VelmeZaPreset) {
        Log.d("VelmeZaCosVM", "apply preset: $preset")
        preset.postVisibility?.let { setPostVisibility(it) }
        // The preset stores the inverse flag, so disableWatermark true turns the watermark off.
        setWatermark(!preset.disableWatermark)
        preset.image?.let {
            setReferenceImage(
                ReferenceImage(
                    image = EditorImageAsset(it, null),
                    drawAreaImage = preset.drawAreaImage?.let { url -> EditorImageAsset(url, null) }
                )
            )
        }
        preset.sampler?.let { setSampler(it) }
        preset.batchCount?.let { this.setBatchCount(it) }
        // Puts the cursor before the last character: "Cat" gives selection 2, and an empty title
        // gives 0 rather than -1.
        setTitle(
            TextFieldValue(
                preset.title,
                selection = TextRange(max(0, preset.title.length - 1))
            )
        )
    }

    /**
     * Adds the resolution cost once per batch, so batchCount 3 at cost 5 gives 15. A missing cost
     * counts as 0 and a batchCount of 0 gives 0; only a missing config gives null.
     */
    override fun calcTotalDomoCoinsPrice(): Int? {
        val config = this.config ?: return null
        var totalPrice = 0
        for (i in 0 until config.batchCount) {
            val price = resolutionDomoCoinsCost()
            totalPrice += price ?: 0
        }
        return totalPrice
    }

    override fun onBatchCountChange(batchCount: Int) {
        this.setBatchCount(batchCount)
    }

    fun setBatchCount(batchCount: Int) {
        _config.value = _config.value?.copy(batchCount = batchCount)
        updateTotalDomoCoinsPrice()
    }

    fun setModel(model: VelmeZaModelData) {
        _config.value = _config.value?.copy(selectedModel = model)
        updateTotalDomoCoinsPrice()
    }

    fun setPostVelmeZaOut(value: PostVelmeZaAvaOut) {
        // Stored before the config so that the price recompute below can find the resolution
        // costs.
        _postVelmeZaAvaOut.value = value.copy()
        // Uses fixed defaults (HD, landscape, Euler A, public, image-to-image, fast channel) plus
        // the server's default model, free coins and remaining ad count.
        val config = VelmeZaAcgConfig(
            VelmeZaResolution.HD,
            VelmeZaOrientation.LANDSCAPE,
            null,
            null,
            null,
            null,
            VelmeZaSampler.EULER_A,
            PostVisibility.PUBLIC,
            true,
            12f,
            28,
            0.54f,
            1,
            null,
            null,
            null,
            emptyList(),
            value.defaultModel,
            AiControlType.IMG2IMG,
            false,
            VelmeZaChannel.FAST,
            value.freeDomoCoins,
            value.freeDomoCoinsTimeUnit,
            value.remainingAdTimes
        )
        _config.value = config
        updateReferenceImageDomoCoinsPrice()
        updateTotalDomoCoinsPrice()
    }

    fun setWatermark(watermark: Boolean) {
        // Saved even when no config exists yet, because the copy below is skipped in that case.
        CommunityPreferences.velmeZaDisableWatermark = !watermark

        _config.value = _config.value?.copy(watermark = watermark)
    }

    override fun onWatermarkChange(watermark: Boolean) {
        setWatermark(watermark)
    }

    /**
     * Left empty here, so similarity and reference image changes leave the total price unchanged.
     */
    override fun updateReferenceImageDomoCoinsPrice() {
    }
}
