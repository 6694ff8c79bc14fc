/*
 * Encodes local images one by one and uploads each to an OSS bucket, then reports the object URLs
 * and bitmap sizes through callbacks. Each upload call creates a fresh Uploader scope and launches
 * one coroutine on the IO dispatcher, which handles the images in list order. The coroutine
 * switches to the main dispatcher to call success with all results, or failure with the first
 * throwable.
 */
package upload

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Log

import analytics3.UploadImageType

import com.alibaba.sdk.android.oss.model.PutObjectRequest

import cool.domo.community.android.storage.OSSUploadToken

import com.bumptech.glide.Glide

import photo.upload.ImageEncoder
import photo.upload.ImageFormat
import photo.upload.LocalImage as ImageSource
import photo.upload.RemoteStorageImageUploadResult as UploadedImage

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OSSBatchImageUploader(
    private val type: UploadImageType,
    private val success: (List<UploadedImage>) -> Unit,
    private val failure: (Throwable) -> Unit,
) {
    fun upload(context: Context, token: OSSUploadToken, images: List<ImageSource>) {
        // The Job that uploadImages returns is dropped here.
        val uploader = Uploader()
        uploader.uploadImages(context, token, images)
    }

    private inner class Uploader : CoroutineScope {
        val job: Job = SupervisorJob()
        override val coroutineContext: CoroutineContext
            get() = Dispatchers.Main + job

        fun uploadImages(context: Context, token: OSSUploadToken, images: List<ImageSource>): Job {
            return launch(Dispatchers.IO) {
                try {
                    val uploadedImageList = arrayListOf<UploadedImage>()
                    val ossClient = OssUploader.createClient(context, token)
                    // The index goes into the object key, so images in one batch get distinct
                    // keys: index 2 gives the prefix, then -2, then the format's extension.
                    images.forEachIndexed { index, image ->
                        // Decode only the bounds to learn the source MIME type
                        val sourceInput = context.contentResolver.openInputStream(image.uri)
                        val sourceImageOptions = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                        sourceInput.use { BitmapFactory.decodeStream(it, null, sourceImageOptions) }
                        // get() blocks this IO thread until Glide delivers the decoded bitmap.
                        val bitmap = Glide.with(context).asBitmap().load(image.uri).submit().get()
                        // If bounds decoding found no MIME type, or fromMimeType returns null, the
                        // image is encoded as JPEG.
                        val imageFormat = ImageFormat.fromMimeType(sourceImageOptions.outMimeType) ?: ImageFormat.JPEG
                        val bytes = ImageEncoder.encodeImage(context, bitmap, image, type, imageFormat)
                        Log.i("OSS", "upload $type image, size: ${bitmap.width}x${bitmap.height}, byte: ${bytes.size}")
                        val putRequest: PutObjectRequest = OssUploader.buildPutRequest(
                            bucketName = token.bucketName,
                            imageData = bytes,
                            format = imageFormat,
                            objectKey = "${token.objectKeyPrefix}-$index.${imageFormat.extension()}",
                        )
                        ossClient.putObject(putRequest)
                        // A token without an endpoint falls back to OssUploader.ENDPOINT when the
                        // URL is built.
                        val objectUrl = OssUploader.buildObjectUrl(putRequest.objectKey, token.bucketName, token.endpoint ?: OssUploader.ENDPOINT)
                        // The reported width and height come from Glide's bitmap, not from the
                        // encoded bytes.
                        uploadedImageList.add(UploadedImage(image.id, objectUrl, bitmap.width, bitmap.height))
                        Log.i("OSS", "upload $type image [$index] success, objectKey: ${putRequest.objectKey}")
                        // The bitmap stays Glide's, which hands it to the next load of the same picture: not recycled here.
                    }
                    // success runs only after every image has been uploaded. An exception at any
                    // index skips the remaining images and discards the collected results, while
                    // objects already put stay in the bucket.
                    withContext(Dispatchers.Main) {
                        success.invoke(uploadedImageList)
                    }
                } catch (e: Throwable) {
                    // Reaches the caller on the main thread, as success does; cancellation is caught here too.
                    withContext(Dispatchers.Main) {
                        failure.invoke(e)
                    }
                }
            }
        }
    }
}
