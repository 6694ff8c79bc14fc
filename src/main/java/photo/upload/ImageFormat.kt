/*
 * Maps each upload format to its Android compress format, MIME type and file extension, and parses
 * a MIME type back into a format.
 */
package photo.upload

import android.graphics.Bitmap

enum class ImageFormat {
  JPEG,
  PNG,
  GIF;

  fun toCompressFormat(): Bitmap.CompressFormat? {
    return when (this) {
      JPEG -> Bitmap.CompressFormat.JPEG
      PNG -> Bitmap.CompressFormat.PNG
      // GIF has no Bitmap compress format, so callers must encode it some other way.
      GIF -> null
    }
  }

  fun mimeType(): String {
    return when (this) {
      JPEG -> "image/jpeg"
      PNG -> "image/png"
      GIF -> "image/gif"
    }
  }

  fun extension(): String {
    return when (this) {
      JPEG -> "jpg"
      PNG -> "png"
      GIF -> "gif"
    }
  }

  companion object {
    fun fromMimeType(mimeType: String): ImageFormat? {
      // Matching ignores case, and an unknown type yields null.
      return when (mimeType.lowercase()) {
        "image/jpeg" -> JPEG
        "image/png" -> PNG
        "image/gif" -> GIF
        else -> null
      }
    }
  }
}
