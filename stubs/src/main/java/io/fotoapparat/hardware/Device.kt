// Stand-in for Fotoapparat's device and its selected camera: a camera is a device and is not rebuilt,
// so focusing never succeeds.
package io.fotoapparat.hardware

import io.fotoapparat.result.FocusResult

class Device {
    suspend fun awaitSelectedCamera(): CameraDevice = CameraDevice()
}

class CameraDevice {
    fun autoFocus(): FocusResult = FocusResult.UnableToFocus
}
