package velmeza.avatareditor

import com.talribex.community.service.model.VelmeZaChannel
import velmeza.item.ReferenceImageListener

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

typealias VelmeZaActionListener = VelmeZaEditorCallbacks
typealias VelmeZaEditorActions = VelmeZaEditorCallbacks
typealias EditorClickListener = VelmeZaEditorCallbacks
