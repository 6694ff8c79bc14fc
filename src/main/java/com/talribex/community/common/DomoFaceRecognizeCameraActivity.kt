/*
 * A face-capture screen built on CameraActivity and launched through ResultContract, which returns
 * the saved image URI and whether it came from the camera or the gallery. onCreate locks the
 * screen to capture mode with the front lens, shows tips and a face outline. The shared
 * takePhotoButton either captures or, once a preview exists, confirms. Confirming, or picking from
 * the gallery, goes to finishWithResult. It writes the preview bitmap to a temporary PNG off the
 * main thread, then finishWithImage puts the file URI and source type into the result intent. The
 * two extra keys in the companion object link the writer and the reader of that intent.
 */
package com.talribex.community.common

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import io.fotoapparat.Fotoapparat
import com.talribex.camera.CameraActivity
import com.talribex.camera.CameraTabToolBar
import com.talribex.community.DimoCommunity
import com.talribex.dimo.logo.DimoLogoView
import rx.dismissSafely
import rx.showSafely
import app.posts.faceRecognizeCameraTipsContent
import imaging.CameraImageFromType
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.log.loggers
import io.fotoapparat.log.fileLogger
import io.fotoapparat.log.logcat
import app.permission.requestCameraPermission
import app.permission.requestStoragePermissions
import permissions.dispatcher.ktx.PermissionsRequester
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.selector.back
import io.fotoapparat.selector.external
import io.fotoapparat.selector.firstAvailable
import io.fotoapparat.selector.front
import app.util2.ScreenUtils

/**
 * 适用于人脸识别的照相机
 */
class DomoFaceRecognizeCameraActivity : CameraActivity() {

    /**
     * Takes no input. parseResult yields null for any result code other than RESULT_OK.
     */
    class ResultContract : ActivityResultContract<Unit, Data?>() {
        override fun createIntent(context: Context, input: Unit): Intent {
            return Intent(context, DomoFaceRecognizeCameraActivity::class.java)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Data? {
            if (resultCode != RESULT_OK) {
                return null
            }

            val imagePath = intent?.getStringExtra(EXTRA_RESULT_IMAGE_URI)
            // On API 33 and later the typed getSerializableExtra overload is used. Older releases
            // need the deprecated untyped call and the cast.
            val cameraImageFromType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getSerializableExtra(
                    EXTRA_RESULT_IMAGE_FROM_TYPE,
                    CameraImageFromType::class.java
                )
            } else {
                // If the extra is missing or not a CameraImageFromType, the source falls back to
                // CAPTURE.
                @Suppress("DEPRECATION") intent?.getSerializableExtra(EXTRA_RESULT_IMAGE_FROM_TYPE)
            } as? CameraImageFromType ?: CameraImageFromType.CAPTURE
            return Data(Uri.parse(imagePath), cameraImageFromType)
        }
    }

    /**
     * uri comes from the image path string that finishWithImage stored with Uri.fromFile.
     */
    data class Data(
        val uri: Uri?,
        val cameraImageFromType: CameraImageFromType,
    )

    /**
     * The camera requester uses the capture-post explanation text, and
     * DimoCommunity.isPermissionExplanationRequired decides whether that explanation applies.
     */
    override fun createConstructCameraPermissionsRequester(requiresPermission: () -> Unit): PermissionsRequester {
        return requestCameraPermission(
            getString(com.talribex.community.R.string.domo_permission_usage_capture_post_image),
            { },
            { },
            requiresPermission,
            DimoCommunity.isPermissionExplanationRequired(),
        )
    }

    /**
     * Same shape as the camera requester, but it asks for storage access with the pick-post
     * explanation text.
     */
    override fun createConstructPhotoLibraryPermissionsRequester(requiresPermission: () -> Unit): PermissionsRequester {
        return requestStoragePermissions(
            getString(com.talribex.community.R.string.domo_permission_usage_pick_post_image),
            { },
            { },
            requiresPermission,
            DimoCommunity.isPermissionExplanationRequired(),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtils.instance.extendLayoutIntoStatusBar(this)
        val composeView = ComposeView(this)
        composeView.setContent(faceRecognizeCameraTipsContent)
        // A scale factor of 1.0 keeps captures at their natural size.
        captureScaleFactor = 1.0f
        // A single CAPTURE mode with the tab layout hidden means the user cannot switch to any
        // other camera mode.
        tabToolBar.modes = listOf(CameraTabToolBar.Mode.CAPTURE)
        tabToolBar.mode = CameraTabToolBar.Mode.CAPTURE
        tabToolBar.tabLayout.visibility = View.GONE
        _lensPosition = LensPosition.Front
        bottomTipsContainerView.addView(
            composeView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        faceRecognizeImageView.visibility = View.VISIBLE
        faceRecognizeImageView.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                com.talribex.community.R.drawable.camera_face_recognizing_no_word,
            )
        )

        takePhotoButton.setOnClickListener {
            // In CAPTURE state a tap takes the photo. In any other state the same button confirms
            // the previewed image.
            if (state == CameraActivity.CameraState.CAPTURE) {
                capture()
            } else {
                finishWithResult()
            }
        }
    }

    private fun finishWithResult() {
        // Returns without a dialog or result if the preview has no bitmap yet.
        val bitmap = previewImageView.bitmap ?: return
        val progressHud =
            DimoLogoView.createProgressHud(this@DomoFaceRecognizeCameraActivity)
        progressHud.showSafely()
        // Compression and file writing run on Dispatchers.IO. Both the success and failure paths
        // return to the UI thread before touching the dialog or the activity.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The file goes into cacheDir under a unique temporary name, so repeated
                // confirmations never overwrite each other.
                val imageFile =
                    File.createTempFile("captured_image", ".png", cacheDir)
                FileOutputStream(imageFile).use { stream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    stream.flush()
                }
                runOnUiThread {
                    finishWithImage(progressHud, imageFile, this@DomoFaceRecognizeCameraActivity)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                runOnUiThread {
                    progressHud.dismissSafely()
                }
            }
        }
    }

    private fun finishWithImage(
        progressHud: Dialog,
        imageFile: File,
        activity: DomoFaceRecognizeCameraActivity,
    ) {
        progressHud.dismissSafely()
        val intent = Intent()
        intent.putExtra(EXTRA_RESULT_IMAGE_URI, Uri.fromFile(imageFile).toString())
        intent.putExtra(EXTRA_RESULT_IMAGE_FROM_TYPE, activity.cameraImageFromType)
        // setResult has to come before finish for the caller's ResultContract to receive
        // RESULT_OK.
        activity.setResult(RESULT_OK, intent)
        activity.finish()
        // The zero animation resources close the screen without a transition.
        activity.overridePendingTransition(0, 0)
    }

    /**
     * Restarts the camera and brings back the capture controls, the album button and the tips.
     * Every preview-only view is hidden, and the crop selection is reset.
     */
    override fun switchToCamera() {
        fotoapparat.start()
        previewImageView.visibility = View.INVISIBLE
        cropView.visibility = View.INVISIBLE
        cropView.resetSelection()
        rightButton.visibility = View.VISIBLE
        takePhotoButton.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                com.talribex.community.R.drawable.camera_take_photo_normal,
            )
        )
        recaptureButton.visibility = View.INVISIBLE
        albumButton.visibility = View.VISIBLE
        tabToolBar.visibility = View.VISIBLE
        bottomTipsContainerView.visibility = View.VISIBLE
    }

    override fun switchToCrop() {
        fotoapparat.stop()
        // 如果是从相册选择的图片，则直接完成
        if (cameraImageFromType == CameraImageFromType.Gallery) {
            finishWithResult()
            return
        }
        previewImageView.visibility = View.VISIBLE
        rightButton.visibility = View.INVISIBLE
        // The take-photo button switches to the confirm icon, matching the non-CAPTURE branch of
        // its click listener.
        takePhotoButton.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                com.talribex.community.R.drawable.camera_confirm,
            )
        )
        recaptureButton.visibility = View.VISIBLE
        albumButton.visibility = View.INVISIBLE
        tabToolBar.visibility = View.INVISIBLE
        bottomTipsContainerView.visibility = View.INVISIBLE
    }

    override fun setupFotoapparat() {
        val scaleType = ScaleType.CenterCrop
        // Tries the front lens first, then the back lens, then an external camera. The first one
        // present is used.
        val lensPosition = firstAvailable(
            front(),
            back(),
            external(),
        )
        // Log output goes to both logcat and a file logger tied to this activity.
        val logger = loggers(
            logcat(),
            fileLogger(this),
        )
        fotoapparat = Fotoapparat(
            this,
            cameraView,
            lensPosition = lensPosition,
            scaleType = scaleType,
            cameraErrorCallback = {},
            logger = logger,
        )
    }

    companion object {
        /**
         * These keys are read by ResultContract.parseResult and written by finishWithImage.
         * Changing one without the other breaks the result.
         */
        private const val EXTRA_RESULT_IMAGE_URI = "image"
        private const val EXTRA_RESULT_IMAGE_FROM_TYPE = "image_from_type"
    }
}
