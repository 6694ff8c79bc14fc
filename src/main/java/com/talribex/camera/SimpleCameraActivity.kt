/*
 * Shows a camera screen locked to capture mode and returns the captured picture to its caller as a
 * file URI. Callers start it through ResultContract, which can pass custom permission texts as
 * intent extras. onCreate reads those extras, and the two permission requester factories prefer
 * them over the string resources set in the companion object. When switchToCrop runs, the preview
 * bitmap is written to a PNG in the cache directory on the IO dispatcher while a progress HUD is
 * shown. The activity then finishes with the URI or with RESULT_CANCELED.
 */
package com.talribex.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import com.talribex.dimo.logo.DimoLogoView
import rx.DialogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.permission.requestCameraPermission
import app.permission.requestStoragePermissions
import permissions.dispatcher.ktx.PermissionsRequester
import java.io.File
import java.io.FileOutputStream

class SimpleCameraActivity : CameraActivity() {

    /**
     * Filled from intent extras in onCreate; null makes the requesters fall back to the
     * companion's string resources.
     */
    private var cameraPermissionMessage: String? = null
    private var photoLibraryPermissionMessage: String? = null

    companion object {
        private const val EXTRA_CAMERA_PERMISSION_MESSAGE = "cameraPermissionMessage"
        private const val EXTRA_PHOTO_LIBRARY_PERMISSION_MESSAGE =
            "photoLibraryPermissionMessage"
        private const val EXTRA_RESULT_IMAGE_URI = "image"

        /**
         * Companion values are shared by every instance in the process; disablePreAlert is passed
         * as skipRationale to both permission requesters.
         */
        var disablePreAlert = false

        @StringRes
        var cameraPermissionMessageStringId = R.string.iknc_permission_usage_camera

        @StringRes
        var photoLibraryPermissionMessageStringId =
            R.string.iknc_permission_usage_photo_library
    }

    class ResultContract :
        ActivityResultContract<PermissionMessage?, Uri?>() {
        /**
         * A null input leaves both extras null, so the activity uses the companion's resource
         * defaults.
         */
        override fun createIntent(context: Context, input: PermissionMessage?): Intent {
            return Intent(context, SimpleCameraActivity::class.java).apply {
                putExtra(EXTRA_CAMERA_PERMISSION_MESSAGE, input?.cameraPermissionMessage)
                putExtra(EXTRA_PHOTO_LIBRARY_PERMISSION_MESSAGE, input?.photoLibraryPermissionMessage)
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            // Any result code other than RESULT_OK yields null; otherwise the "image" extra,
            // written by switchToCrop, is parsed.
            if (resultCode != Activity.RESULT_OK) return null
            return intent?.getStringExtra(EXTRA_RESULT_IMAGE_URI).let { Uri.parse(it) }
        }
    }

    data class PermissionMessage(
        val cameraPermissionMessage: String,
        val photoLibraryPermissionMessage: String,
    )

    override fun createConstructCameraPermissionsRequester(requiresPermission: () -> Unit): PermissionsRequester {
        /**
         * The intent message takes priority; the resource id is read when the requester is built,
         * so later changes to the companion var apply to later requesters.
         */
        val message = cameraPermissionMessage ?: getString(cameraPermissionMessageStringId)
        return requestCameraPermission(
            message = message,
            onShowRationale = {},
            onDenied = {},
            requiresPermission = requiresPermission,
            skipRationale = disablePreAlert
        )
    }

    override fun createConstructPhotoLibraryPermissionsRequester(requiresPermission: () -> Unit): PermissionsRequester {
        val message =
            photoLibraryPermissionMessage ?: getString(photoLibraryPermissionMessageStringId)
        return requestStoragePermissions(
            message = message,
            onShowRationale = {},
            onDenied = {},
            requiresPermission = requiresPermission,
            skipRationale = disablePreAlert
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        cameraPermissionMessage = intent.getStringExtra(EXTRA_CAMERA_PERMISSION_MESSAGE)
        photoLibraryPermissionMessage =
            intent.getStringExtra(EXTRA_PHOTO_LIBRARY_PERMISSION_MESSAGE)

        // Allowing only CAPTURE and hiding the tabs keeps the user from switching to another
        // camera mode.
        tabToolBar.apply {
            modes = listOf(CameraTabToolBar.Mode.CAPTURE)
            mode = CameraTabToolBar.Mode.CAPTURE
            tabLayout.visibility = View.GONE
        }
    }

    override fun switchToCrop() {
        super.switchToCrop()
        val cameraImage = previewImageView.bitmap
        // Without a preview bitmap the method returns before the HUD appears, so the activity
        // stays open.
        if (cameraImage == null) return
        val dialog = DimoLogoView.createProgressHud(this)
        DialogUtils.show(dialog)

        // Start writing image
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Each call creates a new uniquely named PNG in the app cache directory; PNG is
                // lossless, so the quality argument of 100 has no effect.
                val file = File.createTempFile("captured_image", ".png", cacheDir)
                FileOutputStream(file).use { output ->
                    cameraImage.compress(Bitmap.CompressFormat.PNG, 100, output)
                    output.flush()
                }
                val activity = this@SimpleCameraActivity
                // Dismissing the dialog and finishing must run on the main thread, so the work
                // moves back from the IO coroutine.
                activity.runOnUiThread {
                    DialogUtils.dismiss(dialog)

                    val sendIntent = Intent()
                    sendIntent.putExtra(EXTRA_RESULT_IMAGE_URI, Uri.fromFile(file).toString())
                    activity.setResult(RESULT_OK, sendIntent)
                    activity.finish()
                    // Zero animation ids suppress the exit transition.
                    activity.overridePendingTransition(0, 0)
                }
            } catch (e: Exception) {
                // A failure while creating or compressing the file still dismisses the HUD and
                // finishes with RESULT_CANCELED, so ResultContract gives the caller null.
                e.printStackTrace()
                this@SimpleCameraActivity.runOnUiThread {
                    DialogUtils.dismiss(dialog)
                    this@SimpleCameraActivity.setResult(RESULT_CANCELED)
                    this@SimpleCameraActivity.finish()
                }
            }
        }
    }

}
