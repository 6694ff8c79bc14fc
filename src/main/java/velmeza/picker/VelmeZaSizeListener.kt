/*
 * Callbacks from a size picker: a resolution tap also carries an orientation, while an orientation
 * tap carries only the orientation.
 */
package velmeza.picker

import com.talribex.community.service.model.VelmeZaOrientation
import com.talribex.community.service.model.VelmeZaResolution

interface VelmeZaSizeListener {
    fun onClickResolutionItem(resolution: VelmeZaResolution, orientation: VelmeZaOrientation)
    fun onClickOrientationItem(orientation: VelmeZaOrientation)
    fun onClickUltrapixTipsLink()
    fun onClickVipFeatures()
}
