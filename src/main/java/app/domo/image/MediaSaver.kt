/*
 * Saves images, videos and downloaded bodies to app storage, public media folders or MediaStore,
 * with small bitmap, name and MIME helpers. The gallery savers copy a source path into a new
 * public folder named by the current epoch second, then ask MediaScannerConnection to index the
 * copy. The MediaStore savers insert a row marked pending, copy the bytes into the returned Uri
 * and then clear the pending flag, deleting the row if the copy fails. saveBitmapForSharing builds
 * on saveBitmapAsPng, and the image savers use getBaseName and getMimeType; the object keeps no
 * state between calls.
 */
package app.domo.image

import android.content.ContentValues
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.webkit.MimeTypeMap

import androidx.compose.ui.graphics.Color
import androidx.core.content.FileProvider

import app.util2.BitmapCompressor

import com.tencent.qcloud.tuicore.util.FileUtil

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale

import okhttp3.ResponseBody

object MediaSaver {
    fun saveBitmapAsPng(context: Context, filename: String, bitmap: Bitmap): File {
        // If external cache storage is unavailable, the app's external files directory is used
        // instead.
        val cacheDir = context.externalCacheDir ?: context.getExternalFilesDir(null)
        val tempFile = File(cacheDir, filename)
        val out = FileOutputStream(tempFile)
        try {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
        } finally {
            out.close()
        }
        return tempFile
    }

    fun saveBitmapForSharing(context: Context, filename: String, bitmap: Bitmap): Uri {
        saveBitmapAsPng(context, filename, bitmap).let {
            // The authority must match a FileProvider declared in the manifest, and the cache file
            // must lie under a path that provider exposes.
            return FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",
                it
            )
        }
    }

    /**
     * The result always has the background's size; the scaled foreground is drawn from the
     * top-left corner over it, and any exception yields null.
     */
    fun overlayBitmaps(background: Bitmap, foreground: Bitmap): Bitmap? {
        return try {
            val width = background.width
            val height = background.height

            val scaledForeground = BitmapCompressor.scaleToFit(foreground, width, height)

            val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            canvas.drawBitmap(background, 0f, 0f, null)
            canvas.drawBitmap(scaledForeground, 0f, 0f, null)
            result
        } catch (e: Exception) {
            null
        }
    }

    fun getAppName(context: Context): String {
        val applicationInfo: ApplicationInfo = context.applicationInfo
        val packageManager: PackageManager = context.packageManager
        return packageManager.getApplicationLabel(applicationInfo).toString()
    }

    /**
     * Keeps the text after the last slash: "/a/b/c.png" gives "c.png", a path without a slash is
     * returned whole, and one ending in "/" gives "".
     */
    fun getBaseName(path: String): String {
        return when (val n = path.lastIndexOf('/')) {
            -1 -> path
            else -> path.substring(startIndex = n + 1)
        }
    }

    /**
     * The platform extension map wins; otherwise the extension is matched by prefix, ignoring
     * case, e.g. "Jpeg" gives "image/jpeg", and any unknown extension gives "image/png".
     */
    fun getMimeType(filePath: String?): String {
        val extension = FileUtil.getFileExtensionFromUrl(filePath)
        val mime = MimeTypeMap.getSingleton()
        val mimeType: String? = mime.getMimeTypeFromExtension(extension)
        return when {
            mimeType != null -> {
                mimeType
            }

            extension.uppercase(Locale.getDefault())
                .startsWith("PNG") -> "image/png"

            extension.uppercase(Locale.getDefault())
                .startsWith("JPEG") -> "image/jpeg"

            extension.uppercase(Locale.getDefault())
                .startsWith("JPG") -> "image/jpeg"

            extension.uppercase(Locale.getDefault())
                .startsWith("GIF") -> "image/gif"

            extension.uppercase(Locale.getDefault())
                .startsWith("WEBP") -> "image/webp"

            else -> return "image/png"
        }
    }


    fun isTransparent(bitmap: Bitmap): Boolean {
        // Only a half-size copy is checked, e.g. 200x100 becomes 100x50. The result is true only
        // when every pixel there equals transparentPixel.
        val halfSizeCopy = Bitmap.createScaledBitmap(bitmap, bitmap.width / 2, bitmap.height / 2, false)
        // Each getPixel result is an ARGB int and is compared directly with this value; a bitmap
        // under 2 pixels on a side halves to a 0 dimension, which Bitmap creation rejects.
        val transparentPixel = Color.Transparent.value.toInt()
        for (y in 0..<halfSizeCopy.height) {
            for (x in 0..<halfSizeCopy.width) {
                if (halfSizeCopy.getPixel(x, y) != transparentPixel) return false
            }
        }
        return true
    }

    /**
     * Renders the view's current state at its laid-out size; the view needs nonzero width and
     * height or createBitmap throws.
     */
    fun captureView(v: View): Bitmap {
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap)
        v.draw(c)
        return bitmap
    }

    /**
     * @param imagePath 图片的路径
     * @return 返回保存是否成功
     */
    fun saveImageToGallery(context: Context?, imagePath: String?): Boolean {
        // Returns false only for a null context or a failed copy; every call in a new second gets
        // its own folder.
        if (context == null) return false

        // 图片保存路径
        val albumPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            .toString() + "/" + "sample-share-" + System.currentTimeMillis() / 1000 + "/"
        val albumFile = File(albumPath)
        // 如果路径文件夹不存在，则新建
        if (!albumFile.exists()) {
            albumFile.mkdirs()
        }

        var pictureFilePath = albumPath + com.tencent.qcloud.tuikit.tuichat.util.FileUtil.getFileName(imagePath)
        // Only the name is forced to end in ".jpg": "photo.png" becomes "photo.png.jpg" and the
        // bytes stay as they were.
        if (!pictureFilePath.endsWith(".jpg")) pictureFilePath += ".jpg"

        val pictureFile = File(pictureFilePath)
        // 若文件存在，则删除
        if (pictureFile.exists()) {
            // An earlier copy with the same name in the same second's folder is replaced.
            pictureFile.delete()
        }
        // 保存文件
        if (!com.tencent.qcloud.tuikit.tuichat.util.FileUtil.saveFileFromPath(pictureFile, imagePath)) {
            return false
        }

        // The MIME type comes from the source path, not the saved ".jpg" name, so a PNG source is
        // scanned as image/png.
        val mimeType = getMimeType(imagePath)
        // 通知图库更新
        MediaScannerConnection.scanFile(
            context, arrayOf<String>(pictureFilePath),
            arrayOf<String>(mimeType),
            null
        )
        return true
    }

    /**
     * @param imagePath 图片的路径
     * @return 返回保存是否成功
     */
    fun saveImageToMediaStore(context: Context?, imagePath: String?): Boolean {
        // VOLUME_EXTERNAL_PRIMARY, IS_PENDING and RELATIVE_PATH belong to the API 29 MediaStore,
        // so this path assumes API 29 or later.
        if (imagePath == null || context == null) return false

        val displayName = getBaseName(imagePath)
        val mimeType = getMimeType(imagePath)

        val values: ContentValues

        val timeNow = System.currentTimeMillis()

        values = ContentValues()
        values.put(MediaStore.Images.Media.DATE_ADDED, timeNow / 1000)
        values.put(MediaStore.Images.Media.DATE_MODIFIED, timeNow / 1000)
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)

        val external = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)

        // While IS_PENDING is 1, other apps don't see the row; it is cleared only after the bytes
        // are written.
        values.put(MediaStore.Images.Media.IS_PENDING, 1)

        // 图片保存路径
        val relativePath = Environment.DIRECTORY_PICTURES + "/" + "sample-share-" + System.currentTimeMillis() / 1000 + "/"
        values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)

        val resolver = context.contentResolver
        val uri: Uri? = try {
            resolver.insert(external, values)
        } catch (e: IllegalArgumentException) {
            return false
        }
        if (uri == null) return false
        if (!com.tencent.qcloud.tuikit.tuichat.util.FileUtil.saveFileToUri(resolver, uri, imagePath)) {
            // Deleting the pending row keeps an empty entry from staying in MediaStore when the
            // copy fails.
            resolver.delete(uri, null, null)
            return false
        }
        // Clearing first makes the update below change only IS_PENDING.
        values.clear()

        values.put(MediaStore.Images.Media.IS_PENDING, 0)
        resolver.update(uri, values, null, null)
        MediaScannerConnection.scanFile(
            context,
            arrayOf<String>(uri.toString()),
            arrayOf<String>(mimeType),
            null
        )
        return true
    }

    /**
     * @param videoPath 视频的路径
     * @return 返回保存是否成功
     */
    fun saveVideoToGallery(context: Context?, videoPath: String?): Boolean {
        if (context == null) return false
        // 视频保存路径
        val albumPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
            .toString() + "/" + "sample-share-" + System.currentTimeMillis() / 1000 + "/"
        val albumFile = File(albumPath)
        // 如果路径文件夹不存在，则新建
        if (!albumFile.exists()) {
            albumFile.mkdirs()
        }
        // Unlike the image saver, no extension is forced, so the copy keeps the source file name.
        val videoFilePath = albumPath + com.tencent.qcloud.tuikit.tuichat.util.FileUtil.getFileName(videoPath)
        // 如果视频存在，则删除
        val videoFile = File(videoFilePath)
        if (videoFile.exists()) {
            videoFile.delete()
        }
        // 保存文件到视频路径
        if (!com.tencent.qcloud.tuikit.tuichat.util.FileUtil.saveFileFromPath(videoFile, videoPath)) {
            return false
        }
        // 通知图库更新
        val mimeType = com.tencent.qcloud.tuikit.tuichat.util.FileUtil.getMimeType(videoPath)
        MediaScannerConnection.scanFile(context, arrayOf<String>(videoFilePath), arrayOf<String>(mimeType), null)
        return true
    }

    /**
     * @param videoPath 视频的路径
     * @return 返回保存是否成功
     */
    fun saveVideoToMediaStore(context: Context?, videoPath: String?): Boolean {
        // A null or empty path is rejected here, which the image MediaStore saver does not check.
        if (TextUtils.isEmpty(videoPath) || context == null) return false
        val displayName = com.tencent.qcloud.tuikit.tuichat.util.FileUtil.getFileName(videoPath)
        // Every video is recorded as MP4, whatever the source format.
        val mimeType = "video/mp4"

        val values: ContentValues

        val timeNow = System.currentTimeMillis()

        values = ContentValues()
        values.put(MediaStore.Video.Media.DATE_ADDED, timeNow / 1000)
        values.put(MediaStore.Video.Media.DATE_MODIFIED, timeNow / 1000)
        values.put(MediaStore.Video.Media.DISPLAY_NAME, displayName)
        values.put(MediaStore.Video.Media.MIME_TYPE, mimeType)

        val external = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)

        values.put(MediaStore.Video.Media.IS_PENDING, 1)

        // 视频保存路径
        val relativePath = Environment.DIRECTORY_MOVIES + "/" + "sample-share-" + System.currentTimeMillis() / 1000 + "/"
        values.put(MediaStore.Video.Media.RELATIVE_PATH, relativePath)

        val resolver = context.contentResolver
        val uri: Uri? = try {
            resolver.insert(external, values)
        } catch (e: Exception) {
            return false
        }
        if (uri == null) return false
        if (!com.tencent.qcloud.tuikit.tuichat.util.FileUtil.saveFileToUri(resolver, uri, videoPath)) {
            resolver.delete(uri, null, null)
            return false
        }
        values.clear()

        values.put(MediaStore.Video.Media.IS_PENDING, 0)
        resolver.update(uri, values, null, null)
        MediaScannerConnection.scanFile(
            context,
            arrayOf<String>(uri.toString()),
            arrayOf<String>(mimeType),
            null
        )
        return true
    }

    /**
     * Streams the body in 4096-byte chunks into filename under getSavedVideosDir and returns the
     * absolute path; an IOException during the copy deletes the partial file and returns null.
     */
    fun saveResponseBody(context: Context, body: ResponseBody, filename: String): String? {
        try {
            val videoFile = File(getSavedVideosDir(context), filename)
            var input: InputStream? = null
            var output: FileOutputStream? = null
            try {
                val data = ByteArray(4096)
                val fileSize = body.contentLength()
                input = body.byteStream()
                //write
                output = FileOutputStream(videoFile)
                var count: Int

                while ((input.read(data).also { count = it }) != -1) {
                    output.write(data, 0, count)
                }
                output.flush()
                return videoFile.absolutePath
            } catch (e: IOException) {
                videoFile.delete()
            } finally {
                // An IOException thrown while closing is caught by the outer handler, so the call
                // can return null even after a full write.
                input?.close()
                output?.close()
            }
        } catch (e: IOException) {
        }
        return null
    }
}
