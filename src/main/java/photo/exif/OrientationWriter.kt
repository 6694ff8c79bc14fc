package photo.exif

import java.io.File

/**
 * Writes orientation to an EXIF container.
 */
interface OrientationWriter {

    /**
     * Writes the orientation to a given file.
     *
     * @param file         file to which the EXIF information should be written.
     * @param orientation orientation to write to the EXIF file.
     */
    fun writeOrientation(file: File, orientation: Int)
}
