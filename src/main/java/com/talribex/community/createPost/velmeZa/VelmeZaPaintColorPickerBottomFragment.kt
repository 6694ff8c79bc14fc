/*
 * Color-picker sheet for the painter: it loads a recent-color history from CommunityPreferences
 * and reports the chosen color to a hosting VelmeZaReferenceImagePainterActivity. initView loads
 * the history and then selects either the initial color or the palette's first entry. Collapsing
 * sends back the initial color with false, while saving sends the current value with true, and
 * each of these closes the dialog.
 */
package com.talribex.community.createPost.velmeZa

import velmeza.VelmeZaErrorPresenter
import analytics3.CommunityPreferences
import android.os.Bundle
import com.talribex.community.common.DomoCustomColorPickerBaseFragment
import rx.DialogUtils

class VelmeZaPaintColorPickerBottomFragment : DomoCustomColorPickerBaseFragment() {

    companion object {
        /**
         * Stores the given color string, which may be null, in the arguments under "extra_color".
         */
        fun newInstance(color: String?): VelmeZaPaintColorPickerBottomFragment {
            val fragment = VelmeZaPaintColorPickerBottomFragment()
            fragment.arguments = Bundle().apply {
                putString("extra_color", color)
            }
            return fragment
        }
    }

    override fun onHSBValueChange(hsbValue: HSBValue?) {

    }

    override fun initView() {
        super.initView()
        this.historyColors = CommunityPreferences.velmeZaPaintColorPickerHistory.toList()
        // Posting defers the selection to a later main-thread message instead of running it inside
        // initView.
        rootView?.post {
            val initColor = getInitColor()
            if (initColor != null) {
                setColor(initColor)
            } else {
                val colorPalette = VelmeZaErrorPresenter.ARTWORK_PALETTE
                // An empty palette leaves no color selected.
                colorPalette.getOrNull(0)?.let {
                    setColor(it)
                }
            }
        }
    }

    override fun onClickCollapsedArrowButton() {
        // With no initial color nothing is sent, but the dialog is still dismissed.
        getInitColor()?.let { color ->
            (activity as? VelmeZaReferenceImagePainterActivity)?.setCustomColor(color, false)
        }
        dialog?.let { DialogUtils.dismiss(it) }
    }


    override fun onClickSaveButton() {
        // With no current value nothing is sent and the dialog stays open.
        this.value?.let {
            val color = it.toColorInt()
            (activity as? VelmeZaReferenceImagePainterActivity)?.setCustomColor(color, true)
            dialog?.let { DialogUtils.dismiss(it) }
         }
    }

    /**
     * Duplicates are ignored. A new color goes first, as the history shows the newest first, and
     * only the six newest are kept.
     */
    override fun saveColorHistory(color: Int) {
        val historyColor = CommunityPreferences.velmeZaPaintColorPickerHistory.toMutableList()
        if (historyColor.contains(color)) return
        historyColor.add(0, color)
        CommunityPreferences.velmeZaPaintColorPickerHistory  = historyColor.take(6)
        // Reading back from preferences makes the shown history match what was stored.
        this.historyColors = CommunityPreferences.velmeZaPaintColorPickerHistory.toList()
    }


}
