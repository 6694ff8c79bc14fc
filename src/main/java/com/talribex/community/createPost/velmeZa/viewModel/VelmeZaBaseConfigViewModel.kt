/*
 * Holds the shared state and pricing plumbing for the generation config screens: a nullable config
 * and a total price, each exposed read-only as LiveData, plus a title kept outside the config.
 * Every config setter writes a modified copy back, so nothing changes until a subclass stores a
 * first config. Setters that affect the price call one of two subclass hooks, and the total is
 * recomputed only through updateTotalDomoCoinsPrice.
 */
package com.talribex.community.createPost.velmeZa.viewModel

import velmeza.VelmeZaAcgConfig
import velmeza.ReferenceImage
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talribex.community.service.model.VelmeZaChannel
import com.talribex.community.service.model.VelmeZaSampler
import com.talribex.community.service.model.PostVisibility
import composer.EditorListener

abstract class VelmeZaBaseConfigViewModel : ViewModel(), EditorListener {

    /**
     * Public so that subclasses can replace the whole config; it stays null until a subclass
     * stores one.
     */
    val _config: MutableLiveData<VelmeZaAcgConfig?> = MutableLiveData(null)
    val _totalDomoCoinsPrice: MutableLiveData<Int?> = MutableLiveData(null)
    val totalDomoCoinsPrice: LiveData<Int?> = _totalDomoCoinsPrice
    val config: VelmeZaAcgConfig?
        get() = _config.value

    val observableConfig: LiveData<VelmeZaAcgConfig?>
        get() = _config

    /**
     * Starts as an empty value, so setTitle(String) normally takes its copy branch.
     */
    val title: MutableLiveData<TextFieldValue> = MutableLiveData(TextFieldValue())

    // MARK: Similarity
    override fun onBuildControlSliderValueChange(similarity: Float) {
        setSimilarity(similarity)
    }

    fun setSimilarity(similarity: Float) {
        _config.value = _config.value?.copy(similarity = similarity)
        updateReferenceImageDomoCoinsPrice()
    }

    // MARK: Channel
    fun setChannel(channel: VelmeZaChannel) {
        _config.value = _config.value?.copy(
            channel = channel
        )

        updateTotalDomoCoinsPrice()
    }

    // MARK: Title
    override fun onTitleChange(value: TextFieldValue) {
        setTitle(value)
    }

    /**
     * Replaces only the text and keeps the current selection and composition.
     */
    open fun setTitle(value: String) {
        val currentValue = title.value
        if (currentValue != null) {
            title.value = currentValue.copy(text = value)
        } else {
            title.value = TextFieldValue(value)
        }
    }

    open fun setTitle(value: TextFieldValue) {
        title.value = value
    }

    fun setSampler(value: VelmeZaSampler) {
        _config.value = _config.value?.copy(sampler = value)
        updateTotalDomoCoinsPrice()
    }

    // MARK: Post visibility
    fun setPostVisibility(value: PostVisibility) {
        // Visibility has no effect on the price, so no recompute follows.
        _config.value = _config.value?.copy(postVisibility = value)
    }

    // MARK: Reference image and pricing
    fun setReferenceImageDomoCoinsPrice(value: Int?) {
        _config.value = _config.value?.copy(referenceImageDomoCoinsPrice = value)
        updateTotalDomoCoinsPrice()
    }

    /**
     * Runs after similarity or reference image changes; only the subclass implementation decides
     * whether the total is recomputed.
     */
    abstract fun updateReferenceImageDomoCoinsPrice()

    fun updateTotalDomoCoinsPrice() {
        // Null when the subclass reports no price, for example before any config exists.
        _totalDomoCoinsPrice.value = calcTotalDomoCoinsPrice()
    }

    // MARK: Utils
    abstract fun calcTotalDomoCoinsPrice(): Int?


    fun setReferenceImage(referenceImage: ReferenceImage?, forMultiAngle: Boolean = false) {
        _config.value = _config.value?.copy(
            referenceImage = referenceImage
        )
        updateReferenceImageDomoCoinsPrice()
    }
}
