package settings

import vk.ImageLoader
import vk.ImageLoaderDelegate

/**
 * The photo picker's settings: the image loading that the host sets up at start.
 */
class PhotoPickerConfig private constructor() {

    /** The host's loader, or null before the host set one (then no image is loaded). */
    fun imageLoader(): ImageLoaderDelegate? = ImageLoader.delegate

    companion object {
        private val shared = PhotoPickerConfig()

        @JvmStatic
        fun shared(): PhotoPickerConfig = shared
    }
}
