package velmeza.avatareditor

import com.talribex.community.service.model.VelmeZaChannel
import velmeza.item.ReferenceImageListener
import velmeza.item.VelmeZaStyleCallbacks

/**
 * Taps in the AI editors (avatar, cos, animator, hairstylist, photographer), reported to the
 * command fragment that hosts them.
 */
interface VelmeZaEditorCallbacks : ReferenceImageListener {
    fun onClickModel()
    fun onClickPostVisibility()
    fun onClickBatchCount()
    fun onClickWatermarkItem()
    fun onClickAnimateIntensity()
    fun onClickChannel(channel: VelmeZaChannel)
    fun onClickAIArtBuildButton()
    fun onClickFreeCoinsText()
}

/**
 * Taps in the text-to-image editor: besides the common ones, the prompt's tags and focus, the
 * size item, the advanced settings item and the reference image item (the control picker).
 */
interface VelmeZaActionListener : VelmeZaEditorCallbacks, VelmeZaStyleCallbacks {
    fun onClickSize()
    fun onClickAdvancedSettings()
    fun onClickBuildControl()
}

typealias VelmeZaEditorActions = VelmeZaEditorCallbacks
typealias EditorClickListener = VelmeZaEditorCallbacks
