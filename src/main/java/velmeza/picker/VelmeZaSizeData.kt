/*
 * Holds a chosen resolution and orientation, plus a width, height and txt2ImageTag that may each
 * be null.
 */
package velmeza.picker

import com.talribex.community.service.model.VelmeZaOrientation
import com.talribex.community.service.model.VelmeZaResolution

data class VelmeZaSizeData(
    val resolution: VelmeZaResolution,
    val orientation: VelmeZaOrientation,
    val width: Int?,
    val height: Int?,
    val txt2ImageTag: String?,
)
