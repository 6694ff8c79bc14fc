/*
 * Hosts a cropping view that loads the image passed in the launching intent and, on confirm, saves
 * the crop to a fresh cache file and returns it as the activity result. The library's completion
 * callback calls setResult, which packs the crop details and the launching intent's extras through
 * getResultIntent and then finishes. Close, recapture and back finish with no result set. Callers
 * build the intent with newIntent or putImageExtras and read the reply with getResultFromIntent,
 * or they use ResultContract.
 */
package com.talribex.camera.crop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.talribex.camera.databinding.ResizableRectCropActivityBinding
import com.theartofdev.edmodo.domo_cropper.CropImage
import com.theartofdev.edmodo.domo_cropper.CropImageView
import java.io.File
import app.util2.ScreenUtils

/**
 * An activity to allow cropping of an image.
 *
 * To start the activity use the [newIntent] function with the image uri. The result of cropping
 * will be returned as an [ActivityResult] object from [getResultFromIntent].
 */
public open class ResizableRectCropActivity : AppCompatActivity() {
  /**
   * Set in onCreate; every view property below reads through it, so none may be used before then.
   */
  private lateinit var binding: ResizableRectCropActivityBinding

  /** Get the current cropping image view showed in the activity. */
  public val cropImageView: CropImageView get() = binding.cropImageView
  public val recaptureButton: View get() = binding.recaptureButton
  public val resetButton: View get() = binding.resetButton
  public val confirmButton: View get() = binding.confirmButton
  public val rotationButton: View get() = binding.rotationButton
  public val closeButton: View get() = binding.closeButton
  public val centerFrameLayout: FrameLayout get() = binding.centerFrameLayout

  /** The crop shape of the image view. */
  public var shape: CropShape
    get() = when (cropImageView.cropShape) {
      // Any library shape other than oval reads as RECTANGLE.
      CropImageView.CropShape.RECTANGLE -> CropShape.RECTANGLE
      CropImageView.CropShape.OVAL -> CropShape.OVAL

    else -> CropShape.RECTANGLE
  }
  set(value) {
    // Both axis-only shapes become a plain rectangle, so reading shape back after setting either
    // one gives RECTANGLE.
    cropImageView.cropShape = when (value) {
      CropShape.RECTANGLE -> CropImageView.CropShape.RECTANGLE
      CropShape.OVAL -> CropImageView.CropShape.OVAL
      CropShape.RECTANGLE_VERTICAL_ONLY -> CropImageView.CropShape.RECTANGLE
      CropShape.RECTANGLE_HORIZONTAL_ONLY -> CropImageView.CropShape.RECTANGLE
    }
  }

  public open fun asyncLoadImage(uri: Uri) {
    cropImageView.setImageUriAsync(uri)
  }

  public open fun onClickConfirmButton() {
    // outputUri makes a new file on each read, so every confirm writes to its own file; the
    // outcome arrives later through the completion listener set in onCreate.
    cropImageView.saveCroppedImageAsync(outputUri)
  }

  /**
   * Always reports RESULT_OK, even when error is set; the caller tells success from failure by the
   * error in the result.
   */
  public open fun setResult(uri: Uri?, error: Exception?, sampleSize: Int) {
    setResult(RESULT_OK, getResultIntent(uri, error, sampleSize))
    finish()

    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
  }

  /** The result of cropping activity for [ResultContract]. */
  public data class ActivityResult(val uri: Uri?, val error: Exception?)

  /** Crop image shape (oval or rectangle). */
  public enum class CropShape {
    RECTANGLE,
    OVAL,
    RECTANGLE_VERTICAL_ONLY,
    RECTANGLE_HORIZONTAL_ONLY
  }

  /** Get the uri to save the cropped image to. */
  public val outputUri: Uri
    get() {
      // Creates an empty file in cacheDir with prefix "cropped" and the current time plus an
      // underscore as suffix; if the file cannot be created, this getter throws.
      return Uri.fromFile(File.createTempFile("cropped", System.currentTimeMillis().toString() + "_", cacheDir))
    }

  @Deprecated("Deprecated in Java")
  @Suppress("DEPRECATION", "MissingSuperCall")
  override fun onBackPressed() {
    // Skips the default back handling and closes with the same fade as the close button, leaving
    // the result unset, which an activity reports as RESULT_CANCELED.
    finish()
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    ScreenUtils.extendLayoutIntoStatusBar(this)
    binding = ResizableRectCropActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
    window.navigationBarColor = ContextCompat.getColor(this, android.R.color.black)

    // Recapture acts like close: it finishes without a result.
    recaptureButton.setOnClickListener {
      finish()
      overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    val intentImage: Uri? = intent.getParcelableExtra(EXTRA_IMAGE)

    if (intentImage != null) {
      asyncLoadImage(intentImage)
    }


    // Hidden unless the launching intent asked for it; INVISIBLE keeps its space in the layout.
    recaptureButton.visibility = if (!intent.getBooleanExtra(EXTRA_RECAPTURE_ENABLED, false)) {
      View.INVISIBLE
    } else {
      View.VISIBLE
    }
    cropImageView.setOnCropImageCompleteListener { _, result ->
      setResult(result.uri, result.error, result.sampleSize)
    }
    confirmButton.setOnClickListener {
      onClickConfirmButton()
    }
    resetButton.setOnClickListener {
      cropImageView.resetCropRect()
    }
    rotationButton.setOnClickListener {
      cropImageView.rotateImage(-90)
    }
    closeButton.setOnClickListener {
      finish()
      overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
  }

  public fun setAspectRatio(aspectRatioX: Int, aspectRatioY: Int) {
    cropImageView.setAspectRatio(aspectRatioX, aspectRatioY)
  }

  /**
   * Bundles the original image uri, the saved uri or error, crop points and rectangle, rotation,
   * whole-image rectangle and sample size. It also copies every extra of the launching intent, the
   * image and recapture flag included.
   */
  public fun getResultIntent(uri: Uri?, error: Exception?, sampleSize: Int): Intent {
    val result = CropImage.ActivityResult(
      cropImageView.imageUri,
      uri,
      error,
      cropImageView.cropPoints,
      cropImageView.cropRect,
      cropImageView.rotatedDegrees,
      cropImageView.wholeImageRect,
      sampleSize
    )
    val intent = Intent()
    intent.putExtras(getIntent())
    intent.putExtra("CROP_IMAGE_EXTRA_RESULT", result)
    return intent
  }

  /**
   * Contract that starts this activity for an image and returns its crop result.
   */
  public class ResultContract : ActivityResultContract<Uri, ActivityResult?>() {
    override fun createIntent(context: Context, input: Uri): Intent {
      return newIntent(context, input)
    }

    /**
     * Any other result code, such as from close or back, maps to null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult? {
      return if (resultCode != Activity.RESULT_OK) {
        null
      } else {
        getResultFromIntent(intent)
      }
    }
  }
  public companion object {
    private const val EXTRA_IMAGE = "ResizableRectCropActivityImage"
    private const val EXTRA_RECAPTURE_ENABLED = "ResizableRectCropActivityImageRecaptureEnabled"

    /** Get the result from the intent of the activity. */
    public fun getResultFromIntent(data: Intent?): ActivityResult {
      // Throws if getActivityResult returns null, so this needs an intent from a RESULT_OK reply.
      val cropResult = CropImage.getActivityResult(data)!!

      return ActivityResult(cropResult.uri, cropResult.error)
    }

    public fun newIntent(
      context: Context,
      image: Uri,
      recaptureEnabled: Boolean = false
    ): Intent {
      val intent = Intent(context, ResizableRectCropActivity::class.java)
      putImageExtras(intent, image, recaptureEnabled)
      return intent
    }

    /**
     * Lets callers that build their own intent attach the same extras newIntent uses.
     */
    public fun putImageExtras(intent: Intent, image: Uri, recaptureEnabled: Boolean = false) {
      intent.putExtra(EXTRA_IMAGE, image)
      intent.putExtra(EXTRA_RECAPTURE_ENABLED, recaptureEnabled)
    }
  }

}
