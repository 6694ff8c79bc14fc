/*
 * Uploads local images to Alibaba Cloud OSS using temporary credentials. Each public entry point
 * first asks the backend service, built with the user token, for an upload token. A Retrofit
 * callback then passes that token either to the single-image pipeline or to a batch uploader. The
 * single-image pipeline reads the image header for its MIME type, decodes and encodes the bitmap,
 * puts the bytes under the token's key prefix, and turns the stored key into a public URL. The
 * client and that URL both use the same endpoint: the token's, else the accelerated default.
 */
package upload

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import analytics3.UploadImageType
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.bumptech.glide.Glide
import cool.domo.community.android.R
import cool.domo.community.android.storage.OSSUploadToken
import photo.upload.ImageEncoder
import photo.upload.ImageFormat
import photo.upload.LocalImage as ImageSource
import photo.upload.RemoteStorageImageUploadResult as UploadedImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object OssUploader : ImageEncoder() {

    /**
     * Log tag for the upload pipeline; the token callbacks log their failures under a different
     * tag.
     */
    const val TAG = "OSS"

    // 阿里云OSS上传加速域名
    const val ENDPOINT = "oss-accelerate.aliyuncs.com"

    /**
     * Returns at once, and the token request runs asynchronously. The completion later receives
     * the transport error, a generic network error for an empty response, or the pipeline's
     * outcome. The format comes from the upload type, and there is no progress reporting.
     */
    override fun uploadImage(
        context: Context,
        type: UploadImageType,
        userToken: String,
        localImage: ImageSource,
        completion: (Throwable?, UploadedImage?) -> Unit,
    ) {
        api.DomoApi.createOssService(userToken)
            .getUploadToken(type)
            .enqueue(SingleUploadCallback(type, context, localImage, completion))
    }

    /**
     * Fetches a single token for the whole list. The list is then uploaded by MultiUploadCallback
     * through uploadImagesWithToken, so success and failure arrive through separate callbacks.
     */
    override fun uploadImages(
        context: Context,
        type: UploadImageType,
        userToken: String,
        images: List<ImageSource>,
        success: (List<UploadedImage>) -> Unit,
        failure: (Throwable) -> Unit,
    ) {
        api.DomoApi.createOssService(userToken)
            .getUploadToken(type)
            .enqueue(MultiUploadCallback(context, type, images, success, failure))
    }


    /**
     * Works like uploadImage, but the caller chooses the format and progress listener. A null
     * format lets the pipeline derive one from the image's MIME type.
     */
    override fun uploadImageWithProgress(
        context: Context,
        type: UploadImageType,
        userToken: String,
        localImage: ImageSource,
        format: ImageFormat?,
        progress: ((currentSize: Long, totalSize: Long) -> Unit)?,
        completion: (Throwable?, UploadedImage?) -> Unit,
    ) {
        api.DomoApi.createOssService(userToken)
            .getUploadToken(type)
            .enqueue(
                ProgressUploadCallback(
                    context,
                    type,
                    localImage,
                    format,
                    progress,
                    completion
                )
            )
    }


    /**
     * Token callback for uploadImage; it fixes the format to what the upload type prescribes.
     */
    private class SingleUploadCallback(
        private val type: UploadImageType,
        private val context: Context,
        private val localImage: ImageSource,
        private val completion: (Throwable?, UploadedImage?) -> Unit,
    ) : Callback<OSSUploadToken> {

        override fun onFailure(call: Call<OSSUploadToken>, t: Throwable) {
            completion(t, null)
        }

        override fun onResponse(call: Call<OSSUploadToken>, response: Response<OSSUploadToken>) {
            val ossToken = response.body()
            // In Retrofit the body is null for non-2xx responses too. An HTTP error therefore
            // reaches the caller only as the generic network message, and the status text is just
            // logged.
            if (ossToken == null) {
                Log.i("PostEditor", "fetch fetchUploadReportImagesToken fail: ${response.message()}")
                val throwable = Throwable(context.getString(R.string.common_error_network))
                completion(throwable, null)
                return
            }

            uploadSingleImage(
                context = context,
                type = type,
                token = ossToken,
                localImage = localImage,
                format = type.getImageFormat(),
                progress = null,
                completion = completion
            )
        }

    }

    /**
     * Token callback for the batch path; each error, from transport or an empty body, goes to
     * failure alone.
     */
    private class MultiUploadCallback(
        private val context: Context,
        private val type: UploadImageType,
        private val images: List<ImageSource>,
        private val success: (List<UploadedImage>) -> Unit,
        private val failure: (Throwable) -> Unit,
    ) : Callback<OSSUploadToken> {

        override fun onFailure(call: Call<OSSUploadToken>, t: Throwable) {
            failure(t)
        }

        override fun onResponse(call: Call<OSSUploadToken>, response: Response<OSSUploadToken>) {
            val ossToken = response.body()
            if (ossToken == null) {
                Log.i("PostEditor", "fetch fetchUploadReportImagesToken fail: ${response.message()}")
                val throwable = Throwable(context.getString(R.string.common_error_network))
                failure(throwable)
                return
            }

            uploadImagesWithToken(
                context = context,
                type = type,
                uploadToken = ossToken,
                images = images,
                success = success,
                failure = failure
            )
        }

    }

    /**
     * Token callback for uploadImageWithProgress; it forwards the caller's format and progress
     * listener unchanged.
     */
    private class ProgressUploadCallback(
        private val context: Context,
        private val type: UploadImageType,
        private val localImage: ImageSource,
        private val format: ImageFormat?,
        private val progress: ((currentSize: Long, totalSize: Long) -> Unit)?,
        private val completion: (Throwable?, UploadedImage?) -> Unit,
    ) : Callback<OSSUploadToken> {

        override fun onFailure(call: Call<OSSUploadToken>, t: Throwable) {
            completion(t, null)
        }

        override fun onResponse(call: Call<OSSUploadToken>, response: Response<OSSUploadToken>) {
            val ossToken = response.body()
            if (ossToken == null) {
                Log.i("PostEditor", "fetch fetchUploadReportImagesToken fail: ${response.message()}")
                val throwable = Throwable(context.getString(R.string.common_error_network))
                completion(throwable, null)
                return
            }

            uploadSingleImage(
                context = context,
                type = type,
                token = ossToken,
                localImage = localImage,
                format = format,
                progress = progress,
                completion = completion
            )
        }

    }

    /**
     * Uploads all [images] with an already fetched [uploadToken].
     */
    fun uploadImagesWithToken(
        context: Context,
        type: UploadImageType,
        uploadToken: OSSUploadToken,
        images: List<ImageSource>,
        success: (List<UploadedImage>) -> Unit,
        failure: (Throwable) -> Unit,
    ) {
        // A new batch uploader is made per call, and it owns the success and failure callbacks
        // from here on.
        val uploader = OSSBatchImageUploader(type, success, failure)
        uploader.upload(context, uploadToken, images)
    }

    /**
     * Public so that a caller already holding a token can skip the fetch. It returns immediately,
     * and the work runs on the IO dispatcher.
     */
    fun uploadSingleImage(
        context: Context,
        type: UploadImageType,
        token: OSSUploadToken,
        localImage: ImageSource,
        format: ImageFormat?,
        progress: ((currentSize: Long, totalSize: Long) -> Unit)?,
        completion: (Throwable?, UploadedImage?) -> Unit,
    ) {

        // The whole pipeline runs in one coroutine, so any throw inside it ends in a single
        // completion call with an error. Completion reaches the caller on the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // openInputStream can return null. The bounds decode is then skipped and
                // outMimeType stays unset, so the MIME type contributes nothing to the format
                // choice.
                val inputStream = context.contentResolver.openInputStream(localImage.uri)

                // Decode bounds.
                val options = BitmapFactory.Options().apply {
                    // A bounds-only decode reads just the header and allocates no pixels. Only
                    // outMimeType is used later. use closes the stream, so Glide reopens the URI.
                    inJustDecodeBounds = true
                }
                inputStream?.use { BitmapFactory.decodeStream(it, null, options) }

                // decode bitmap
                val bitmap: Bitmap = Glide
                    .with(context)
                    .asBitmap()
                    .load(localImage.uri)
                    .submit()
                    .get()

                // make sure imageFormat must be decided
                val imageFormat: ImageFormat = format
                    ?: ImageFormat.fromMimeType(options.outMimeType)
                    ?: ImageFormat.JPEG

                // encode bitmap
                val imageData = encodeImage(
                    context = context,
                    image = bitmap,
                    localImage = localImage,
                    type = type,
                    format = imageFormat
                )

                // log
                Log.i(
                    TAG,
                    "upload ${type.toString()} icon, size: ${bitmap.width}x${bitmap.height}, byte: ${imageData.size}"
                )

                // upload to OSS
                val client = createClient(context, token)
                // The object key is the token's prefix plus the format extension. For example,
                // prefix "p" with extension "png" gives key "p.png", so the stored name and
                // content type always follow imageFormat.
                val request = buildPutRequest(
                    bucketName = token.bucketName,
                    imageData = imageData,
                    format = imageFormat,
                    objectKey = "${token.objectKeyPrefix}.${imageFormat.extension()}",
                    progress = progress
                )

                // report the uploaded image back
                putObjectAsync(client, token, request) { error, uri ->
                    val image = uri?.let {
                        // The reported width and height are those of the decoded bitmap, not the
                        // encoded bytes.
                        UploadedImage(
                            localImageId = localImage.id,
                            uri = uri,
                            width = bitmap.width,
                            height = bitmap.height
                        )
                    }
                    GlobalScope.launch(Dispatchers.Main) { completion(error, image) }
                }

            } catch (throwable: Throwable) {
                // Errors thrown before the upload starts, such as an open, decode or encode
                // failure, are switched to Main so that the completion always runs there.
                withContext(Dispatchers.Main) { completion(throwable, null) }
            }
        }// end of GlobalScope.launch
    }


    /**
     * Hands the temporary credentials of [uploadToken] to the OSS client.
     */
    private class TokenCredentialProvider(
        private val uploadToken: OSSUploadToken,
    ) : OSSFederationCredentialProvider() {
        /**
         * The SDK calls this whenever it needs credentials. It always builds them from the one
         * token fetched before the upload and never requests a new token.
         */
        override fun getFederationToken(): OSSFederationToken {
            return OSSFederationToken(
                uploadToken.accessKeyId, // Account for authorization.
                uploadToken.accessKeySecret,
                uploadToken.securityToken, // Token issued for temporary access.,
                uploadToken.expiration, // The expiration time of the AccessKeyId and AccessKeySecre.
            )
        }
    }

    /**
     * Converts the SDK's completion into the (error, url) pair used by uploadSingleImage.
     */
    private class PutObjectCallback(
        private val token: OSSUploadToken,
        private val progressCallback: (Exception?, Uri?) -> Unit,
    ) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

        override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
            // The URL depends on the key, so the callback is invoked only when the finished
            // request still carries one.
            val objectKey = request?.objectKey
            if (objectKey != null) {
                // The URL is built from the key on the completed request and the bucket and
                // endpoint of the token this callback was created with.
                val uri: Uri = buildObjectUrl(objectKey, token.bucketName, token.endpoint ?: ENDPOINT)
                Log.v(TAG, "objectKey: $objectKey")
                Log.i(TAG, "upload object success")
                progressCallback(null, uri)
            }
        }

        /**
         * When both exceptions are present, the service-side error is reported rather than the
         * client-side one.
         */
        override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
            Log.v(TAG, "objectKey: ${request?.objectKey}")
            Log.i(TAG, "upload object failed, error: ${serviceException?.localizedMessage}")
            // A client-side failure (network, timeout) comes without a service exception.
            progressCallback(serviceException ?: clientException, null)
        }

    }

    private fun putObjectAsync(
        client: OSSClient,
        token: OSSUploadToken,
        request: PutObjectRequest,
        progress: (Exception?, Uri?) -> Unit,
    ) {
        // The task handle returned by asyncPutObject is discarded, so this upload cannot be
        // cancelled from here.
        client.asyncPutObject(request, PutObjectCallback(token, progress));
    }

    /**
     * Builds the public URL of an uploaded object on [endPoint]: a host name (the accelerated
     * endpoint unless the token names another) or a full URL, under which the bucket is a path.
     */
    fun buildObjectUrl(objectKey: String, bucketName: String, endPoint: String): Uri {
        return buildUrl(objectKey, bucketName, endPoint)
    }


    private fun buildUrl(objectKey: String, bucket: String, endPoint: String): Uri {
        val builder = if (endPoint.contains("://")) Uri.parse(endPoint).buildUpon().appendEncodedPath(bucket)
        else Uri.parse("https://$bucket.$endPoint").buildUpon()
        // appendEncodedPath does not escape the key, so any slash in the key becomes a path
        // separator in the URL.
        return builder.appendEncodedPath(objectKey).build()
    }

    fun buildPutRequest(
        bucketName: String,
        imageData: ByteArray,
        format: ImageFormat,
        objectKey: String,
        progress: ((currentSize: Long, totalSize: Long) -> Unit)? = null,
    ): PutObjectRequest {

        // The content type is stored with the object, so it is served under the MIME type of the
        // format it was encoded in.
        val metadata = ObjectMetadata().apply {
            contentType = format.mimeType()
        }

        return PutObjectRequest(
            bucketName,
            objectKey,
            imageData,
            metadata
        ).apply {
            // The listener is attached only when one is given. Its sizes are passed straight
            // through and are not posted to the main thread here.
            if (progress != null) {
                this.progressCallback = OSSProgressCallback<PutObjectRequest> { _, currentSize, totalSize ->
                    progress(currentSize, totalSize)
                }
            }
        }
    }


    fun createClient(
        context: Context,
        uploadToken: OSSUploadToken,
    ): OSSClient {
        val conf = ClientConfiguration().apply {
            // The SDK retries a failed request up to two more times before it reports onFailure.
            maxErrorRetry = 2
        }

        val provider = TokenCredentialProvider(uploadToken)
        // The client uploads through the same endpoint that buildObjectUrl uses: the token's,
        // else ENDPOINT. If one changes without the other, the returned URL no longer points at
        // the uploaded object.
        return OSSClient(context, uploadToken.endpoint ?: ENDPOINT, provider, conf)
    }


}
