package photo.upload

import android.graphics.Bitmap
import analytics3.UploadImageType
import app.util2.BitmapCompressor
import java.nio.ByteBuffer

fun BitmapCompressor.encodeBitmap(
  image: Bitmap,
  format: ImageFormat,
  type: UploadImageType
): ByteArray {
  // Non-local return: formats with a compress format leave here, compressed against type.getMaxBytes().
  format.toCompressFormat()?.let { compressFormat ->
    return compressToLimit(image, compressFormat, type.getMaxBytes())
  }

  // No compress format (GIF): return the raw pixel bytes.
  val buffer = ByteBuffer.allocate(image.byteCount)
  // Output length equals image.byteCount.
  image.copyPixelsToBuffer(buffer)
  return buffer.array()
}
