package com.talribex.community.createPost.velmeZa

import android.graphics.Bitmap
import r7.n_2
import s7.f

/**
 * Sized to the measured board; the loaded bitmap replaces the board's draw-area layer.
 */
internal class DrawAreaLayerTarget(
    private val activity: VelmeZaReferenceImagePainterActivity,
    width: Int,
    height: Int,
) :
    n_2<Bitmap>(width, height) {

    override fun onResourceReady(resource: Bitmap, transition: f<in Bitmap>?) {
        activity.binding.paintBoardView.drawAreaLayer = resource
    }
}
