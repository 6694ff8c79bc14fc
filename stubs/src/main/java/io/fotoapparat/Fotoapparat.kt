// Stand-in for Fotoapparat: a camera is a device and is not rebuilt here. Starting reports "camera
// not available" to the error callback, the preview stays blank and a picture is one solid frame of
// the preview's size (1080x1440 before layout). Lens and flash choices are kept as configured.
package io.fotoapparat

import android.content.Context
import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.configuration.UpdateConfiguration
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.log.Logger
import io.fotoapparat.log.none
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.selector.LensPositionSelector
import io.fotoapparat.selector.back
import io.fotoapparat.view.CameraView

class Fotoapparat @JvmOverloads constructor(
    context: Context,
    private val view: CameraView,
    private var lensPosition: LensPositionSelector = back(),
    private val scaleType: ScaleType = ScaleType.CenterCrop,
    private val cameraErrorCallback: (CameraException) -> Unit = {},
    private val logger: Logger = none(),
) {
    private var configuration = CameraConfiguration()

    /** The lenses a device offers; none here. */
    private val availableLenses: List<LensPosition> = emptyList()

    fun start() {
        logger.log("Fotoapparat start: ${availableLenses.chosenLens() ?: "no camera"}")
        cameraErrorCallback(CameraException("camera not available"))
    }

    fun stop() {
        logger.log("Fotoapparat stop")
    }

    fun switchTo(lensPosition: LensPositionSelector, cameraConfiguration: CameraConfiguration) {
        this.lensPosition = lensPosition
        configuration = cameraConfiguration
    }

    fun updateConfiguration(update: UpdateConfiguration) {
        configuration = configuration.copy(flashMode = update.flashMode ?: configuration.flashMode)
    }

    fun takePicture(): PhotoResult =
        PhotoResult(Resolution(view.width.takeIf { it > 0 } ?: 1080, view.height.takeIf { it > 0 } ?: 1440))

    private fun List<LensPosition>.chosenLens(): LensPosition? = lensPosition.invoke(this)
}
