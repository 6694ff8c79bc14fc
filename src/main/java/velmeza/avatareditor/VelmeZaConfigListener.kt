package velmeza.avatareditor

import com.talribex.community.service.model.HairstylistGender
import composer.EditorListener

/**
 * Value changes in the AI editors, applied to the config by the editor's view model.
 */
interface VelmeZaConfigListener : EditorListener {
    fun onBatchCountChange(batchCount: Int)
    fun onWatermarkChange(watermark: Boolean)
}

/** The animator editor's changes: the common ones plus the animation intensity. */
interface VelmeZaConfigCallbacks : VelmeZaConfigListener {
    fun onAnimateIntensityChange(value: Int)
}

/** The hairstylist and photographer editors' changes: the common ones plus gender and glasses. */
interface VelmeZaPortraitConfigListener : VelmeZaConfigListener {
    fun onGenderChange(gender: HairstylistGender)
    fun onGlassesChange(glasses: Boolean)
}
