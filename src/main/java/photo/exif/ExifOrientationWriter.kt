/*
 * Writes a rotation in degrees into an image file's EXIF orientation tag, using toExifOrientation
 * for the conversion and rethrowing I/O failures as FileSaveException.
 */
package photo.exif

import androidx.exifinterface.media.ExifInterface
import io.fotoapparat.exception.FileSaveException
import java.io.File
import java.io.IOException

object ExifOrientationWriter: OrientationWriter {

  override fun writeOrientation(file: File, rotationDegrees: Int) {
    try {
      ExifInterface(file.path).apply {
        setAttribute(ExifInterface.TAG_ORIENTATION, toExifOrientation(rotationDegrees).toString())
        saveAttributes()
      }
    } catch (e: IOException) {
      throw FileSaveException(e)
    }
  }

  fun toExifOrientation(rotationDegrees: Int): Int {
    // The rotation is inverted first: 90 gives (360-90)%360 = 270, which maps to ROTATE_270. Any
    // other result, such as 0, falls to NORMAL.
    return when ((360 - rotationDegrees) % 360) {
      90 -> ExifInterface.ORIENTATION_ROTATE_90
      180 -> ExifInterface.ORIENTATION_ROTATE_180
      270 -> ExifInterface.ORIENTATION_ROTATE_270
      else -> ExifInterface.ORIENTATION_NORMAL
    }
  }

}
