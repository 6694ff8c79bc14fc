/*
 * Lists the AI control modes and maps each one to its UI strings and images, tutorial link,
 * default strength and strength range, and the model type used to generate. Every lookup is an
 * exhaustive when over the three values, so adding a value makes the compiler flag each function
 * that must handle it.
 */
package velmeza.picker

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.domo.usercenter.LinkUrls
import com.talribex.community.InputLimits
import com.talribex.community.R

enum class AiControlType {
    IMG2IMG,
    POSE,
    COLOR_FILLING;

    @StringRes
    fun getDescriptionRes(): Int {
        return when (this) {
            IMG2IMG -> R.string.domo_ai_control_color_image2image_description
            POSE -> R.string.domo_ai_control_pose_description
            COLOR_FILLING -> R.string.domo_ai_control_color_filling_description
        }
    }

    @StringRes
    fun getDetailDescriptionRes(): Int? {
        return when (this) {
            IMG2IMG -> R.string.domo_ai_control_color_image2image_detail_view_description
            POSE -> null
            COLOR_FILLING -> null
        }
    }

    /**
     * Reads each mode's tutorial link from LinkUrls. The return type is nullable, so callers must
     * handle a missing link.
     */
    fun getExampleImage(): Uri? {
        val uri: Uri? = when (this) {
            IMG2IMG -> LinkUrls.img2ImgTutorialUri
            POSE -> LinkUrls.poseTutorialUri
            COLOR_FILLING -> LinkUrls.colorFillingTutorialUri
        }
        return uri
    }

    @DrawableRes
    fun getImageRes(): Int {
        return when (this) {
            IMG2IMG -> R.drawable.domo_ai_control_color_image2image
            POSE -> R.drawable.domo_ai_control_pose
            COLOR_FILLING -> R.drawable.domo_ai_control_color_filling
        }
    }

    @StringRes
    fun getReferenceTipsRes(): Int {
        return when (this) {
            IMG2IMG -> R.string.control_image2image_reference_image_dialog_tips
            POSE -> R.string.control_pose_reference_image_dialog_tips
            COLOR_FILLING -> R.string.control_color_filling_reference_image_dialog_tips
        }
    }

    /**
     * The starting strength for each mode is 0.4 for IMG2IMG, 0.8 for POSE and 1.0 for
     * COLOR_FILLING. It is not clamped to getStrengthFlow's range here.
     */
    fun getDefaultStrength(): Float {
        return when (this) {
            IMG2IMG -> 0.4f
            POSE -> 0.8f
            COLOR_FILLING -> 1.0f
        }
    }

    /**
     * Gives the allowed strength range for each mode, taken from InputLimits.
     */
    fun getStrengthFlow(): ClosedRange<Float> {
        return when (this) {
            IMG2IMG -> InputLimits.IMG2IMG_STRENGTH_RANGE
            POSE -> InputLimits.POSE_STRENGTH_RANGE
            COLOR_FILLING -> InputLimits.COLOR_FILLING_STRENGTH_RANGE
        }
    }

    @StringRes
    fun getSimilarityRes(): Int {
        return when (this) {
            IMG2IMG -> R.string.domo_ai_artwork_similarity
            POSE -> R.string.domo_ai_artwork_control_pose_similarity
            COLOR_FILLING -> R.string.domo_ai_artwork_control_color_filling_similarity
        }
    }

    /**
     * POSE and COLOR_FILLING generate with the text-to-image model; only IMG2IMG uses
     * image-to-image.
     */
    val modelType: AIModelType
        get() = when (this) {
            IMG2IMG -> AIModelType.IMAGE_TO_IMAGE
            POSE -> AIModelType.TEXT_TO_IMAGE
            COLOR_FILLING -> AIModelType.TEXT_TO_IMAGE
        }

    @StringRes
    fun getReferenceImageRes(): Int {
        return when (this) {
            IMG2IMG -> R.string.domo_ai_artwork_reference_image
            POSE -> R.string.domo_ai_control_pose
            COLOR_FILLING -> R.string.domo_ai_control_color_filling
        }
    }
}
