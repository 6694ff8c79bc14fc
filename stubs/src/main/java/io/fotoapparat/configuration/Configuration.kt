// Stand-in for Fotoapparat's camera configuration and its partial update.
package io.fotoapparat.configuration

import io.fotoapparat.selector.FlashSelector
import io.fotoapparat.selector.off

data class CameraConfiguration(val flashMode: FlashSelector = off())

data class UpdateConfiguration(val flashMode: FlashSelector? = null)
