/*
 * Saves a bitmap, a remote image or a remote video into the device's shared media collection after
 * asking for storage permission. The three activity extensions share one path: request permission,
 * show a loading dialog once it is granted, do the work in a coroutine on the IO dispatcher, then
 * switch to the main dispatcher to close the dialog and show a success toast. Remote images are
 * fetched through Glide and remote videos through a Retrofit call. Both are first written to a
 * folder under the app's external files directory, and MediaSaver is then called on a branch
 * chosen by API level.
 */
package app.domo.image

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.webkit.URLUtil
import androidx.fragment.app.FragmentActivity
import api.DomoServiceFactory
import rx.DialogUtils
import app.permission.PermissionRequests
import app.permission.ToastBuilder
import app.util2.GalleryImageSaver
import com.bumptech.glide.Glide
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.custom.DomoLoadingView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Registers the image at imagePath through the legacy insertImage call, then rewrites the new
 * row's timestamps and requests a media scan. The declared FileNotFoundException comes from
 * insertImage when the path cannot be opened.
 */
@Throws(FileNotFoundException::class)
fun GalleryImageSaver.saveImageToMediaStore(
    context: Context, imagePath: String, title: String,
    description: String?
) { // 插入图片信息
    val url: String? = MediaStore.Images.Media.insertImage(
        context.getContentResolver(), imagePath,
        title, description
    )
    // The returned string is the content URI of the new row, and its trailing numeric id is what
    // the update below matches on.
    val insertUri: Uri = Uri.parse(url)
    val currentTimeMillis = System.currentTimeMillis()
    val values: ContentValues = ContentValues()
    // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, so only the first value is
    // divided by 1000. For example, 5000123 ms becomes 5000 s.
    values.put(MediaStore.Images.Media.DATE_ADDED, currentTimeMillis / 1000)
    values.put(MediaStore.Images.Media.DATE_TAKEN, currentTimeMillis)
    // The selection matches the single row whose _ID equals the id parsed from insertUri. The id
    // is passed as a selection argument rather than joined into the clause.
    context.getContentResolver().update(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        values, MediaStore.Images.Media._ID + "=?", arrayOf(
            ContentUris.parseId(insertUri).toString() + ""
        )
    )
    val intent: Intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, insertUri)
    context.sendBroadcast(intent)
}

/**
 * The title embeds the current time in whole seconds, so saves in different seconds get distinct
 * names such as "domo-share-5000". A denial is only logged and shows nothing to the user.
 */
fun FragmentActivity.saveBitmapWithPermission(bitmap: Bitmap){
    val context = this
    PermissionRequests.requestStoragePermissions(
        activity = context,
        rationale = getString(R.string.domo_permission_usage_save_images),
        onPermissionDenied = {
            Log.e("SaveImage", "saveImage fail, WRITE_EXTERNAL_STORAGE onPermissionDenied")
        },
        onUserAgree = {
        },
        onGranted = {
            val dialog = DomoLoadingView.createLoadingDialog(context)
            DialogUtils.show(dialog)
            CoroutineScope(Dispatchers.IO).launch {
                // Any throwable from the save or the toast is caught here rather than escaping the
                // coroutine, and the dialog is closed without a toast.
                try {
                    GalleryImageSaver.saveToGallery(
                        context, bitmap,
                        "domo-share-${System.currentTimeMillis() / 1000}",
                        context.resources.getString(R.string.domo_share_save_photo_library_img_desc)
                    )
                    withContext(Dispatchers.Main) {
                        DialogUtils.dismiss(dialog)
                        ToastBuilder(context)
                            .setStyle(ToastBuilder.ToastStyle.NORMAL)
                            .setText(
                                context.resources.getString(R.string. domo_share_save_photo_library_success)
                            )
                            .show()
                    }
                }catch (e: Throwable){
                    Log.e("SaveImage", "saveBitmap fail", e)
                    DialogUtils.dismiss(dialog)
                }
            }
        }
    )
}

/**
 * Returns the "DomoSavedImages" folder inside the app-specific external files directory, creating
 * it first when absent. Callers get the same File either way.
 */
fun getSavedImagesDir(context: Context): File {
    val picturesDir = File(context.getExternalFilesDir(null), "DomoSavedImages")

    if (!picturesDir.exists()) {
        picturesDir.mkdirs()
    }
    return picturesDir
}

fun FragmentActivity.saveImageUrlWithPermission(url: Uri){
    val context = this
    PermissionRequests.requestStoragePermissions(
        activity = context,
        rationale = getString(R.string.domo_permission_usage_save_images),
        onPermissionDenied = {
            Log.e("SaveImage", "saveImage fail, WRITE_EXTERNAL_STORAGE onPermissionDenied")
        },
        onUserAgree = {
        },
        onGranted = {
            val dialog = DomoLoadingView.createLoadingDialog(context)
            DialogUtils.show(dialog)
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // With a null content disposition and MIME type, the name comes from the URL's
                    // last path segment. For example, ".../photos/cat.jpg" gives "cat.jpg". A
                    // later download with the same name replaces the earlier copy, because
                    // FileOutputStream truncates the file.
                    val fileName = URLUtil.guessFileName(url.toString(), null, null)
                    val file = File(getSavedImagesDir(context), fileName)
                    // submit().get() blocks until Glide delivers the bytes. That is allowed only
                    // because this code runs on the IO dispatcher, and Glide refuses get() on the
                    // main thread.
                    val bytes = Glide.with(context)
                        .`as`(ByteArray::class.java)
                        .load(url)
                        .submit()
                        .get()

                    FileOutputStream(file).use { outputStream ->
                        outputStream.write(bytes)
                    }

                    // API 29 (Q) and above take the MediaStore branch, and older releases take the
                    // gallery branch. Either way the Boolean result decides whether the toast
                    // appears.
                    val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        MediaSaver.saveImageToMediaStore(context, file.absolutePath)
                    } else {
                        MediaSaver.saveImageToGallery(context, file.absolutePath)
                    }

                    withContext(Dispatchers.Main) {
                        DialogUtils.dismiss(dialog)
                        // A false result closes the dialog silently, with no toast.
                        if (result) {
                            ToastBuilder(context)
                                .setStyle(ToastBuilder.ToastStyle.NORMAL)
                                .setText(
                                    context.resources.getString(R.string. domo_share_save_photo_library_success)
                                )
                                .show()
                        }
                    }
                } catch (e: Throwable) {
                    Log.e("SaveImage", "saveImageUrl fail", e)
                    DialogUtils.dismiss(dialog)
                }
            }

        }
    )
}

/**
 * This is the video counterpart of getSavedImagesDir and uses the "DomoSavedVideos" folder.
 */
fun getSavedVideosDir(context: Context): File {
    val picturesDir = File(context.getExternalFilesDir(null), "DomoSavedVideos")
    if (!picturesDir.exists()) {
        picturesDir.mkdirs()
    }
    return picturesDir
}

fun FragmentActivity.saveVideoUrlWithPermission(url: Uri){
    val context = this
    PermissionRequests.requestStoragePermissions(
        activity = context,
        rationale = getString(R.string.domo_permission_usage_save_videos),
        onPermissionDenied = {
            Log.e("SaveImage", "saveImage fail, WRITE_EXTERNAL_STORAGE onPermissionDenied")
        },
        onUserAgree = {
        },
        onGranted = {
            val dialog = DomoLoadingView.createLoadingDialog(context)
            DialogUtils.show(dialog)
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val filename = URLUtil.guessFileName(url.toString(), null, null)
                    val noticeService = DomoServiceFactory.getCommunityApi()
                    // enqueue returns at once, so this coroutine ends immediately and the work
                    // continues in the callbacks. The surrounding try only covers building and
                    // enqueueing the call.
                    noticeService.downloadFile(url.toString()).enqueue(object : Callback<ResponseBody> {
                        override fun onResponse(
                            call: Call<ResponseBody>,
                            response: Response<ResponseBody>
                        ) {
                            // The dialog closes as soon as any response arrives, before the file
                            // is written, so no progress is shown while the video is being saved.
                            DialogUtils.dismiss(dialog)
                            val body = response.body()
                            // Retrofit yields a null body for unsuccessful statuses, and in that
                            // case the flow ends quietly after the dialog closes.
                            if (body != null){
                                // On Android, Retrofit delivers onResponse on the main thread, so
                                // the body is streamed to disk in a new IO coroutine.
                                CoroutineScope(Dispatchers.IO).launch {
                                    val file = MediaSaver.saveResponseBody(context, body, filename)
                                    val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        MediaSaver.saveVideoToMediaStore(context, file)
                                    } else {
                                        MediaSaver.saveVideoToGallery(context, file)
                                    }
                                    withContext(Dispatchers.Main) {
                                        if (result) {
                                            ToastBuilder(context)
                                                .setStyle(ToastBuilder.ToastStyle.NORMAL)
                                                .setText(
                                                    context.resources.getString(R.string. domo_share_save_photo_library_success)
                                                )
                                                .show()
                                        }
                                    }
                                }
                            }

                        }

                        // A network or conversion failure only closes the dialog, and nothing is
                        // logged or shown.
                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            DialogUtils.dismiss(dialog)
                        }
                    })
                } catch (e: Throwable) {
                    e.printStackTrace()
                    DialogUtils.dismiss(dialog)
                }
            }

        }
    )
}
