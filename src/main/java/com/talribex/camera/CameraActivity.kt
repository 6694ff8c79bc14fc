/*
 * Runs a camera screen that moves between two states: capturing a photo (from the camera or picked
 * from the gallery) and cropping that picture. Both picture sources end in showPicture, which
 * hands the bitmap to previewImageView and sets state to CROP; the state setter then calls
 * switchToCamera or switchToCrop, which start or stop fotoapparat and swap the visible controls.
 * In CROP, the take-photo button runs crop(), which cuts the selected area from the preview,
 * writes it as a JPEG and passes the file path to didConfirm. Subclasses supply the camera and
 * photo-library permission requesters and can override the state transitions and didConfirm.
 */
package com.talribex.camera

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Path
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.talribex.camera.crop.MultiCropSelectorView
import com.talribex.camera.databinding.CameraActivityBinding
import crop.CropSelectorListener
import io.fotoapparat.Fotoapparat
import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.configuration.UpdateConfiguration
import imaging.BackLensBitmap
import imaging.CameraImageFromType
import imaging.FrontLensBitmap
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.view.CameraView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import io.fotoapparat.log.fileLogger
import io.fotoapparat.log.logcat
import io.fotoapparat.log.loggers
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.result.transformer.scaled
import io.fotoapparat.selector.back
import io.fotoapparat.selector.external
import io.fotoapparat.selector.firstAvailable
import io.fotoapparat.selector.front
import io.fotoapparat.selector.off
import io.fotoapparat.selector.on
import io.fotoapparat.selector.torch
import permissions.dispatcher.ktx.PermissionsRequester
import rx.setOnSingleClickListener

/**
 * Also the crop view's delegate, so multiCropSelectorAreaPathChange updates the tips text as the
 * selection changes.
 */
abstract class CameraActivity : AppCompatActivity(), CropSelectorListener {

    private lateinit var binding: CameraActivityBinding

    /**
     * Each of these getters reads the lateinit binding, so touching any of them before onCreate
     * has inflated it throws UninitializedPropertyAccessException.
     */
    val rootView: ViewGroup
        get() = binding.root
    private val closeButton: ImageView
        get() = binding.closeButton
    val topToolbar: ViewGroup
        get() = binding.topToolbar
    val flashButton: ImageView
        get() = binding.flashButton
    val tabToolBar: CameraTabToolBar
        get() = binding.tabToolbar
    val rightButton: ImageView
        get() = binding.rightButton
    val cameraView: CameraView
        get() = binding.cameraView
    val faceRecognizeImageView: ImageView
        get() = binding.faceRecognizeImageView
    val tipsTextView: TextView
        get() = binding.tipsTextView
    val cropView: MultiCropSelectorView
        get() = binding.cropView
    val previewImageView: PreviewImageView
        get() = binding.previewImageView
    val undoButton: TextView
        get() = binding.undoButton
    val recaptureButton: TextView
        get() = binding.recaptureButton
    val albumButton: ImageView
        get() = binding.albumButton
    val takePhotoButton: ImageView
        get() = binding.takePhotoButton
    val bottomTipsContainerView: FrameLayout
        get() = binding.bottomTipsContainerView

    private val showPhotoLibrary by lazy {
        createConstructPhotoLibraryPermissionsRequester {
            pickImageFromGalleryResult.launch("image/*")
        }
    }

    /**
     * Lazy, so one requester is built on first use and reused on every onStart. It pairs with
     * fotoapparat.stop() in onStop.
     */
    private val startFotoapparat by lazy {
        createConstructCameraPermissionsRequester {
            fotoapparat.start()
        }
    }

    /**
     * The flash state last requested through switchFlashMode; it is flipped there and nowhere
     * else.
     */
    private var isFlashLight = false
    lateinit var fotoapparat: Fotoapparat

    /**
     * switchFlashMode toggles rather than sets, so the isFlashLight check keeps this from turning
     * the flash on when switching to LensPosition.Front.
     */
    var _lensPosition: LensPosition = LensPosition.Back
        set(value) {
            field = value

            // the front lens has no flash, so turn it off when switching to it
            if (value == LensPosition.Front && isFlashLight) {
                switchFlashMode()
            }
        }

    val lensPosition: LensPosition
        get() = _lensPosition

    /**
     * CAPTURE shows the live camera; CROP shows a still picture with crop areas.
     */
    enum class CameraState {
        CAPTURE,
        CROP
    }

    /**
     * The transition runs on every assignment, even when the value is unchanged. The initial value
     * does not go through the setter, so no transition runs at construction.
     */
    var state: CameraState = CameraState.CAPTURE
        set(value) {
            field = value

            when (field) {
                CameraState.CAPTURE -> switchToCamera()
                CameraState.CROP -> switchToCrop()
            }
        }

    /**
     * launch() on the returned requester is the only way this class reaches action, for both the
     * album and the camera start.
     */
    abstract fun createConstructPhotoLibraryPermissionsRequester(action: () -> Unit): PermissionsRequester
    abstract fun createConstructCameraPermissionsRequester(action: () -> Unit): PermissionsRequester

    /**
     * Called from onCreate after the binding exists, because the camera needs cameraView. It must
     * assign fotoapparat, since onStop, the state transitions, capture and the flash all use that
     * lateinit field. Camera errors are dropped by the empty callback.
     */
    open fun setupFotoapparat() {
        fotoapparat = Fotoapparat(
            this,
            cameraView,
            lensPosition = back(),
            scaleType = ScaleType.CenterCrop,
            cameraErrorCallback = { _: CameraException -> },
            logger = loggers(logcat(), fileLogger(this)),
        )
    }

    /**
     * firstAvailable tries its selectors in order, so asking for Front falls back to back and then
     * external when no front camera exists.
     */
    fun switchLensPosition(lensPosition: LensPosition) {
        fotoapparat.switchTo(
            if (lensPosition == LensPosition.Front) {
                firstAvailable(
                    front(),
                    back(),
                    external()
                )
            } else {
                firstAvailable(
                    back(),
                    front(),
                    external()
                )
            },
            CameraConfiguration()
        )

        // Assigned through the setter only after fotoapparat.switchTo has been called, so any flash
        // change runs after the lens switch.
        _lensPosition = lensPosition
    }

    /**
     * Registered during construction, which is required because registerForActivityResult must run
     * before the activity is started. The picker gives a null uri when the user cancels, and then
     * nothing changes.
     */
    private val pickImageFromGalleryResult =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri == null) {
                return@registerForActivityResult
            }

            try {
                // Decodes the full-size image, unlike camera captures, which are scaled by
                // captureScaleFactor.
                val bitmap: Bitmap =
                    MediaStore.Images.Media.getBitmap(contentResolver, uri)

                // Set before showPicture, because the CROP transition calls the overridable
                // switchToCrop, which can then read the new source.
                cameraImageFromType = CameraImageFromType.Gallery

                showPicture(bitmap, false)
            } catch (e: IOException) {
                e.printStackTrace()
            }

            // Logged even when decoding failed.
            Log.d("Camera", "selected image: $uri")
        }

    companion object {
        const val TAG = "Camera"
    }

    /**
     * Source of the picture now in the preview; both the gallery path and capture set it before
     * entering CROP.
     */
    var cameraImageFromType: CameraImageFromType = CameraImageFromType.CAPTURE
    /**
     * Passed to scaled() in capture, which multiplies both sides; for example, a 4000x3000 frame
     * becomes 2000x1500 at 0.5.
     */
    var captureScaleFactor: Float = 0.5f // 默认是小图

    /**
     * One fixed file, overwritten on every confirmed crop.
     */
    private lateinit var fileImage: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CameraActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.navigationBarColor = Color.BLACK

        // crop
        cropView.delegate = this

        // Created here so it exists before the first crop writes to it.
        fileImage = File(this.getExternalFilesDir("photos"), "ocr.jpg")

        if (!fileImage.exists()) {
            fileImage.createNewFile()
        }

        closeButton.setOnClickListener {
            finish()
        }
        // Flash is ignored on the front lens, matching the forced switch-off in the _lensPosition
        // setter.
        flashButton.setOnClickListener {
            if (lensPosition == LensPosition.Front) {
                return@setOnClickListener
            }

            switchFlashMode()
        }
        undoButton.setOnClickListener {
            onClickUndoButton()
        }
        recaptureButton.setOnClickListener {
            state = CameraState.CAPTURE
        }
        albumButton.setOnClickListener {
            showPhotoLibrary.launch()
        }
        // The same button captures in CAPTURE and confirms the crop in CROP; switchToCrop swaps
        // its icon to match.
        takePhotoButton.setOnClickListener {
            if (state == CameraState.CAPTURE) {
                capture()
            } else {
                crop()
            }
        }

        rightButton.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.camera_switch_lens_positon_icon
            )
        )
        // Toggles between back and front; any other recorded position switches to back.
        rightButton.setOnSingleClickListener {
            if (lensPosition == LensPosition.Back) {
                switchLensPosition(LensPosition.Front)
            } else {
                switchLensPosition(LensPosition.Back)
            }
        }

        // Last, after every listener is set, and before onStart needs fotoapparat.
        setupFotoapparat()

    }

    override fun onStart() {
        super.onStart()

        // When the activity returns while cropping, the camera stays stopped; recapture restarts
        // it through switchToCamera.
        if (state == CameraState.CAPTURE) {
            startFotoapparat.launch()
        }
    }

    override fun onStop() {
        super.onStop()

        // Runs in both states; in CROP the camera was already stopped by switchToCrop.
        fotoapparat.stop()
    }

    /**
     * Flips the flag, then updates the icon and the camera. For example, the first press on the
     * back lens sets isFlashLight to true and asks for torch, else on, else off, depending on what
     * the device supports.
     */
    private fun switchFlashMode() {
        isFlashLight = !isFlashLight

        if (isFlashLight) {
            flashButton.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.camera_flashlight_on
                )
            )
        } else {
            flashButton.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.camera_flashlight_off
                )
            )
        }

        val flashMode = if (isFlashLight) {
            firstAvailable(torch(), on(), off())
        } else {
            off()
        }

        fotoapparat.updateConfiguration(UpdateConfiguration(flashMode = flashMode))

        Log.i(TAG, "Flash is now ${if (isFlashLight) "on" else "off"}")
    }

    /**
     * isCaptured tells the preview whether the bitmap came from the camera (true) or the gallery
     * (false).
     */
    private fun showPicture(bitmap: Bitmap, isCaptured: Boolean) {
        previewImageView.setPreviewBitmap(bitmap, isCaptured)

        state = CameraState.CROP
    }

    /**
     * Asynchronous: the callback runs once the photo is decoded. A null result only logs an error,
     * so the state stays CAPTURE.
     */
    fun capture() {
        fotoapparat
            .takePicture()
            .toBitmap(scaled(captureScaleFactor))
            .whenAvailable { pendingResult ->
                pendingResult?.let {

                    // The bitmap is rotated by the negated rotation degrees; for example, it.rotationDegrees =
                    // 90 gives a -90 rotation. The helper is chosen per lens.
                    val bitmap: Bitmap = if (lensPosition == LensPosition.Front) {
                        FrontLensBitmap.rotate(
                            it.bitmap,
                            -it.rotationDegrees.toFloat()
                        )
                    } else {
                        BackLensBitmap.rotate(
                            it.bitmap,
                            -it.rotationDegrees.toFloat()
                        )
                    }

                    Log.i(
                        TAG,
                        "New photo captured. rotationDegrees: ${it.rotationDegrees}. Bitmap size: ${bitmap.width}x${bitmap.height}, length: ${bitmap.byteCount}"
                    )

                    // Set before showPicture for the same reason as in the gallery path.
                    cameraImageFromType = CameraImageFromType.CAPTURE

                    showPicture(bitmap, true)
                } ?: run {
                    Log.e(TAG, "Couldn't capture photo.")
                }
            }

    }

    /**
     * Restarts the preview directly, without the permission requester; only onStart goes through
     * it. The control changes apply only in TEXT_OCR mode; other modes keep the layout they have
     * unless a subclass overrides this.
     */
    open fun switchToCamera() {
        fotoapparat.start()

        if (tabToolBar.mode == CameraTabToolBar.Mode.TEXT_OCR) {
            previewImageView.visibility = View.INVISIBLE
            cropView.visibility = View.INVISIBLE
            // Clears the areas from the previous picture so they do not carry over to the next
            // one.
            cropView.resetSelection()
            rightButton.visibility = View.VISIBLE
            takePhotoButton.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.camera_take_photo_normal
                )
            )
            undoButton.visibility = View.INVISIBLE
            recaptureButton.visibility = View.INVISIBLE
            albumButton.visibility = View.VISIBLE
            tipsTextView.visibility = View.INVISIBLE
            tabToolBar.visibility = View.VISIBLE
        }
    }

    /**
     * Stops the camera in every mode; the control changes below apply only in TEXT_OCR mode.
     */
    open fun switchToCrop() {
        fotoapparat.stop()

        if (tabToolBar.mode == CameraTabToolBar.Mode.TEXT_OCR) {
            previewImageView.visibility = View.VISIBLE
            cropView.visibility = View.VISIBLE
            rightButton.visibility = View.INVISIBLE
            takePhotoButton.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.camera_confirm
                )
            )
            undoButton.visibility = View.VISIBLE
            recaptureButton.visibility = View.VISIBLE
            albumButton.visibility = View.INVISIBLE
            tipsTextView.visibility = View.VISIBLE
            tabToolBar.visibility = View.INVISIBLE
        }
    }

    /**
     * Does nothing when there are no crop areas or the combined area path is null, so the button
     * press is silently ignored.
     */
    private fun crop() {
        if (cropView.cropAreas.isEmpty()) {
            return
        }
        val path = cropView.areaPath ?: return

        val croppedBitmap = previewImageView.cropBitmap(path)

        try {
            val outputStream = FileOutputStream(fileImage)
            // Quality 100 is the highest JPEG setting.
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.close()

            // Reached only after the write succeeds; an IOException skips the callback and only
            // prints the trace.
            didConfirm(fileImage.absolutePath)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Hook for subclasses, called with the absolute path of the saved crop.
     */
    open fun didConfirm(filepath: String) {

    }

    /**
     * Ignores its arguments and reads cropView.areaPath, choosing the "none" text when nothing is
     * selected and the "continue" text otherwise.
     */
    override fun multiCropSelectorAreaPathChange(
        selector: MultiCropSelectorView,
        path: Path?,
        index: Int
    ) {
        tipsTextView.text = if (cropView.areaPath == null) {
            resources.getString(R.string.crop_desc_none)
        } else {
            resources.getString(R.string.crop_desc_continue)
        }
    }

    /**
     * Overrides must call super so the crop view still updates its areas.
     */
    @CallSuper
    open fun onClickUndoButton() {
        cropView.updateCropAreas()
    }

    /**
     * In CROP, back is swallowed, so the user leaves the picture through recapture or the close
     * button.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (state == CameraState.CROP) {
            return
        }

        super.onBackPressed()
    }
}
