/*
 * Turns a picked image into the bytes to upload, and declares the upload calls that subclasses
 * implement. For GIF, encodeImage ignores the passed bitmap: it reloads the file from
 * localImage.uri through Glide and returns the GIF's own bytes. For other formats, it first
 * shrinks the bitmap to the upload type's target size, then compresses it through encodeBitmap.
 * The upload methods report back through callbacks that take a nullable error and a nullable
 * result, or through separate success and failure callbacks.
 */
package photo.upload

import android.content.Context
import android.graphics.Bitmap
import analytics3.UploadImageType
import app.util2.BitmapCompressor
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import java.util.concurrent.ExecutionException
import util.ByteBufferUtils

/**
 * Class that uploads [LocalImage]s and returns either a list of
 * [RemoteStorageImageUploadResult] or a [Throwable] exception.
 */
abstract class ImageEncoder {

  companion object {

    @Throws(InterruptedException::class, ExecutionException::class)
    fun encodeImage(
      context: Context,
      image: Bitmap,
      localImage: LocalImage,
      type: UploadImageType,
      format: ImageFormat
    ): ByteArray {
      return if (format == ImageFormat.GIF) {
        val requestManager = Glide.with(context)
        val future = requestManager
          .asGif()
          .load(localImage.uri)
          .submit()
        try {
          // get() blocks the calling thread until Glide has decoded the GIF, so this should not
          // run on the main thread.
          val gifDrawable: GifDrawable = future.get()
          ByteBufferUtils.toBytes(gifDrawable.buffer)
        } finally {
          // Runs even when get() throws, so Glide always releases the request.
          requestManager.clear(future)
        }
      } else {
        // Shrink to the type's maximum dimensions when it has them.
        var scaledImage = image
        // Types without a target size keep the full-size bitmap.
        type.getTargetSize()?.let {
          // If shrinkToFit returns null, scaledImage stays the original bitmap.
          BitmapCompressor.shrinkToFit(image, it.first, it.second)
            ?.let { bitmap -> scaledImage = bitmap }
        }
        // GIF is handled above, so this call always compresses to type.getMaxBytes() and never
        // takes encodeBitmap's raw-pixel path.
        BitmapCompressor.encodeBitmap(scaledImage, format, type)
      }
    }
  }

  abstract fun uploadImage(
    context: Context,
    imageType: UploadImageType,
    userToken: String,
    localImage: LocalImage,
    callback: (Throwable?, RemoteStorageImageUploadResult?) -> Unit
  )

  abstract fun uploadImageWithProgress(
    context: Context,
    imageType: UploadImageType,
    userToken: String,
    localImage: LocalImage,
    imageFormat: ImageFormat?,
    onProgress: ((Long, Long) -> Unit)?,
    callback: (Throwable?, RemoteStorageImageUploadResult?) -> Unit
  )

  abstract fun uploadImages(
    context: Context,
    imageType: UploadImageType,
    userToken: String,
    images: List<LocalImage>,
    onSuccess: (List<RemoteStorageImageUploadResult>) -> Unit,
    onFailure: (Throwable) -> Unit
  )
}
