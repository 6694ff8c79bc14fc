/*
 * Lets the user crop a reference image to a fixed aspect ratio that can be flipped between
 * portrait, landscape and square, and optionally crops a second draw-area image the same way.
 * onCreate reads the ratio, orientation and draw-area URI from the intent, and asyncLoadImage may
 * then swap the orientation to match the loaded bitmap. On confirm, the main crop is saved first,
 * and its result intent is kept in drawImageResultIntent while the draw-area image is loaded and
 * saved. The second setResult callback merges both URIs and the chosen orientation into one
 * result. ResultContract packs Params into the launch intent and unpacks the reply.
 */
package com.talribex.community.createPost

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.talribex.camera.crop.ResizableRectCropActivity
import com.talribex.community.service.model.VelmeZaOrientation
import app.velmeza.openpose.OrientationSelector
import kotlin.math.max
import kotlin.math.min

/**
 * 参考图裁剪 Activity
 */
@Suppress("DEPRECATION")
class VelmeZaReferenceImageCropActivity : ResizableRectCropActivity() {

    /**
     * Raw ratio from the intent, defaulting to 1. orientationChange reorders the pair with
     * min/max, so their original order only affects the initial orientation choice.
     */
    private var aspectRatioWidth: Int = 0
    private var aspectRatioHeight: Int = 0

    /** 进入 Activity 时携带的方向，用于判断初始是正方形状态还是长方向状态 */
    private var enterOrientation: VelmeZaOrientation? = null

    /** 当前选中的方向 */
    private var selectOrientation: VelmeZaOrientation by mutableStateOf(VelmeZaOrientation.PORTRAIT)

    /**
     * Optional second image to be cropped after the main one; null skips that step.
     */
    private var drawAreaImageUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        aspectRatioWidth = intent.getIntExtra(EXTRA_ASPECT_RATIO_WIDTH, 1)
        aspectRatioHeight = intent.getIntExtra(EXTRA_ASPECT_RATIO_HEIGHT, 1)
        // Reads the entry orientation with the typed overload on newer SDKs and a cast on older
        // ones; any other type yields null.
        enterOrientation = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_ORIENTATION, VelmeZaOrientation::class.java)
        } else {
            intent.getSerializableExtra(EXTRA_ORIENTATION) as? VelmeZaOrientation
        }

        shape = ResizableRectCropActivity.CropShape.RECTANGLE

        // When false, the Compose view is still added but draws nothing, so the orientation stays
        // as computed below.
        val changeOrientationVisible = intent.getBooleanExtra(EXTRA_CHANGE_ORIENTATION_VISIBLE, true)
        val composeView = ComposeView(this)
        composeView.setContent {
            if (changeOrientationVisible) {
                OrientationSelector(selectOrientation, onClickOrientation = {
                    selectOrientation = it
                    orientationChange()
                })
            }
        }
        centerFrameLayout.addView(composeView)

        // A 3:4 ratio with a SQUARE entry gives SQUARE, otherwise PORTRAIT. A 4:3 ratio gives
        // LANDSCAPE and 1:1 gives SQUARE, whatever the entry orientation.
        val orientation = when {
            aspectRatioWidth == aspectRatioHeight -> VelmeZaOrientation.SQUARE
            aspectRatioWidth > aspectRatioHeight -> VelmeZaOrientation.LANDSCAPE
            enterOrientation == VelmeZaOrientation.SQUARE -> VelmeZaOrientation.SQUARE
            else -> VelmeZaOrientation.PORTRAIT
        }
        selectOrientation = orientation
        // On a SQUARE entry the smaller side is used for both dimensions, so 3:4 becomes 3:3.
        if (enterOrientation == VelmeZaOrientation.SQUARE) {
            setAspectRatio(
                min(aspectRatioWidth, aspectRatioHeight),
                min(aspectRatioWidth, aspectRatioHeight),
            )
        } else {
            setAspectRatio(aspectRatioWidth, aspectRatioHeight)
        }
        drawAreaImageUri = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_DRAW_AREA_IMAGE_URL, Uri::class.java)
        } else {
            intent.getParcelableExtra(EXTRA_DRAW_AREA_IMAGE_URL)
        }
    }

    @SuppressLint("CheckResult")
    override fun asyncLoadImage(uri: Uri) {
        // Measured sizes are only meaningful after layout, so reading them is deferred until the
        // view has been laid out; Glide then decodes to that target size without a transform.
        cropImageView.post {
            val w = cropImageView.measuredWidth
            val h = cropImageView.measuredHeight
            Glide.with(this)
                .asBitmap()
                .load(uri)
                .dontTransform()
                .into(object : SimpleTarget<Bitmap>(w, h) {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        cropImageView.setImageBitmap(resource)
                        // The orientation check is queued after the bitmap is set, so the
                        // aspect-ratio change is applied to the new image.
                        centerFrameLayout.post {
                            applyInitialOrientation(resource)
                        }
                    }
                })
        }
    }

    /**
     * Flips the crop frame when the bitmap's shape disagrees with the requested ratio. For
     * example, a 1920x1080 image with a 3:4 ratio switches to LANDSCAPE (4:3). A SQUARE entry is
     * left untouched.
     */
    private fun applyInitialOrientation(resource: Bitmap) {
        if (enterOrientation == VelmeZaOrientation.SQUARE) {
            return
        }
        val displayWidth = intent.getIntExtra(EXTRA_ASPECT_RATIO_WIDTH, 1)
        val displayHeight = intent.getIntExtra(EXTRA_ASPECT_RATIO_HEIGHT, 1)

        // Zero-sized bitmaps skip the comparison. An image whose shape already matches the ratio
        // keeps the current orientation.
        if (resource.width > 0 && resource.height > 0) {
            if (resource.width > resource.height && displayWidth < displayHeight) {
                selectOrientation = VelmeZaOrientation.LANDSCAPE
                orientationChange()
                return
            }

            if (resource.height > resource.width && displayHeight < displayWidth) {
                selectOrientation = VelmeZaOrientation.PORTRAIT
                orientationChange()
                return
            }
        }
    }

    /**
     * Holds the main crop's result while the draw-area image is still being cropped.
     */
    private var drawImageResultIntent: Intent? = null
    /**
     * URI of the user-confirmed save, used to tell the main crop's callback apart from the
     * draw-area crop's.
     */
    private var drawImageSaveUri: Uri? = null

    override fun setResult(
        uri: Uri?,
        error: Exception?,
        sampleSize: Int
    ) {
        var result = getResultIntent(uri, error, sampleSize)
        // First callback: store the result, and if a draw-area crop was started, wait for its
        // callback instead of finishing now.
        if (uri != null && uri == drawImageSaveUri) {
            drawImageResultIntent = result
            if (cropAreaImageIfNeeded()) {
                return
            }
        } else {
            // Later callback, or a failed first save with a null URI: without a stored main result
            // the activity finishes as cancelled, because onClickConfirmButton cleared it.
            val drawImageResult = drawImageResultIntent
            if (drawImageResult == null || drawImageResult.putExtra(RESULT_DRAW_AREA_IMAGE_URL, uri) == null) {
                setResult(Activity.RESULT_CANCELED)
                finish()
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                return
            }
            // The reply is the main crop's intent with the draw-area URI added, so both URIs
            // travel in one intent.
            result = drawImageResult
        }

        result.putExtra(RESULT_ORIENTATION, selectOrientation)
        setResult(Activity.RESULT_OK, result)
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Returns true when a second crop has been started and the activity must keep running until
     * its save calls setResult again.
     */
    private fun cropAreaImageIfNeeded(): Boolean {
        if (drawAreaImageUri == null) {
            return false
        }

        cropImageView.post {
            val w = cropImageView.measuredWidth
            val h = cropImageView.measuredHeight
            Glide.with(this)
                .asBitmap()
                .load(drawAreaImageUri)
                .dontTransform()
                .into(object : SimpleTarget<Bitmap>(w, h) {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The draw-area bitmap replaces the main one in the same crop view, and
                        // its save goes through the same saveCroppedImageAsync path as a PNG.
                        cropImageView.setImageBitmap(resource, false)
                        cropImageView.saveCroppedImageAsync(
                            outputUri,
                            Bitmap.CompressFormat.PNG,
                            90,
                        )
                    }
                })
        }

        return true
    }

    /**
     * Clearing the stored result first means each confirmation starts a fresh two-step save.
     */
    override fun onClickConfirmButton() {
        drawImageResultIntent = null
        cropImageView.saveCroppedImageAsync(outputUri.also { drawImageSaveUri = it })
    }

    /**
     * Maps the selection onto the stored pair regardless of its order. With 16:9, PORTRAIT gives
     * 9:16, LANDSCAPE gives 16:9 and SQUARE gives 9:9.
     */
    private fun orientationChange() {
        when (selectOrientation) {
            VelmeZaOrientation.PORTRAIT -> setAspectRatio(
                min(aspectRatioWidth, aspectRatioHeight),
                max(aspectRatioWidth, aspectRatioHeight),
            )

            VelmeZaOrientation.LANDSCAPE -> setAspectRatio(
                max(aspectRatioWidth, aspectRatioHeight),
                min(aspectRatioWidth, aspectRatioHeight),
            )

            VelmeZaOrientation.SQUARE -> setAspectRatio(
                min(aspectRatioWidth, aspectRatioHeight),
                min(aspectRatioWidth, aspectRatioHeight),
            )

            else -> {}
        }
    }

    /**
     * Extra keys shared by the activity and ResultContract; both sides must use the same strings.
     */
    companion object {
        private val EXTRA_ASPECT_RATIO_WIDTH = "aspectRatioWidth"
        private val EXTRA_ASPECT_RATIO_HEIGHT = "aspectRatioHeight"
        private val EXTRA_DRAW_AREA_IMAGE_URL = "extra_draw_area_image_url"
        private val EXTRA_ORIENTATION = "extra_orientation"
        private val EXTRA_CHANGE_ORIENTATION_VISIBLE = "ChangeOrientationVisible"
        private val RESULT_ORIENTATION = "result_orientation"
        private val RESULT_DRAW_AREA_IMAGE_URL = "result_draw_area_image_url"
    }

    /**
     * drawImageUri is the main crop and drawAreaImageUri the second crop, which is null when none
     * was requested.
     */
    data class VelmeZaActivityResult(
        val drawImageUri: Uri?,
        val drawAreaImageUri: Uri?,
        val error: Exception?,
        val orientation: VelmeZaOrientation?
    )

    /**
     * aspectRatioSize is (width, height). orientation may be null, in which case the initial
     * orientation comes from the ratio alone.
     */
    data class Params(
        val uri: Uri,
        val drawAreaImageUri: Uri?,
        val aspectRatioSize: Pair<Int, Int>,
        val orientation: VelmeZaOrientation?,
        val changeOrientationVisible: Boolean,
    )

    class ResultContract : ActivityResultContract<Params, VelmeZaActivityResult?>() {
        override fun createIntent(
            context: Context,
            input: Params
        ): Intent = Intent(context, VelmeZaReferenceImageCropActivity::class.java).apply {
            // Image extras are written by the base class helper, so the base activity can read the
            // source URI the usual way.
            ResizableRectCropActivity.putImageExtras(this, input.uri)
            putExtra(EXTRA_DRAW_AREA_IMAGE_URL, input.drawAreaImageUri)
            putExtra(EXTRA_ASPECT_RATIO_WIDTH, input.aspectRatioSize.first)
            putExtra(EXTRA_ASPECT_RATIO_HEIGHT, input.aspectRatioSize.second)
            putExtra(EXTRA_ORIENTATION, input.orientation)
            putExtra(EXTRA_CHANGE_ORIENTATION_VISIBLE, input.changeOrientationVisible)
        }

        override fun parseResult(
            resultCode: Int,
            intent: Intent?
        ): VelmeZaActivityResult? {
            // Any result code other than RESULT_OK, including cancellation, becomes null. Callers
            // cannot see an error from a cancelled run.
            return if (resultCode == Activity.RESULT_OK) {
                val drawAreaImageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent?.getParcelableExtra(RESULT_DRAW_AREA_IMAGE_URL, Uri::class.java)
                } else {
                    intent?.getParcelableExtra(RESULT_DRAW_AREA_IMAGE_URL)
                }
                val result = ResizableRectCropActivity.getResultFromIntent(intent)
                val resultOrientation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent?.getSerializableExtra(RESULT_ORIENTATION, VelmeZaOrientation::class.java)
                } else {
                    intent?.getSerializableExtra(RESULT_ORIENTATION)
                }
                // The main URI and error come from the base class parser, while the draw-area URI
                // and orientation are read from this activity's own extras.
                VelmeZaActivityResult(result.uri, drawAreaImageUri, result.error, resultOrientation as? VelmeZaOrientation)
            } else {
                null
            }
        }
    }
}
