/*
 * Glide target that passes the loaded bitmap, sized to the given width and height, to the painter
 * activity's board as its draw-area layer.
 */
package com.talribex.community.createPost.velmeZa

import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

internal class DrawAreaLayerTarget(
    private val activity: VelmeZaReferenceImagePainterActivity,
    width: Int,
    height: Int,
) :
    SimpleTarget<Bitmap>(width, height) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        activity.binding.paintBoardView.setDrawAreaLayer(resource)
    }
}
