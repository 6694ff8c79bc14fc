/*
 * Callbacks for publishing a post with a reference image. The upload callback writes each uploaded
 * image's remote URI onto the matching reference or draw-area image in the config, sets those on
 * the post and calls the fragment's publish. It passes along the same success and error handlers
 * it was given. The failure callback reports upload errors and shows a toast. The publish result
 * callback turns each server error code into a dialog, a list of prohibited words or an error
 * toast, and on success hands over the timeline and refetches the profile.
 */
package com.talribex.community.createPost.velmeZa.fragment

import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import api.DomoResultCallback
import velmeza.VelmeZaAcgConfig
import velmeza.VelmeZaErrorPresenter
import app.permission.ToastBuilder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talribex.community.R
import com.talribex.community.createPost.velmeZa.dialog.VelmeZaQueuedExceededBottomFragment
import com.talribex.community.service.model.DomoErrorCode
import com.talribex.community.service.model.DomoImage
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PostVelmeZaAvaOut
import com.talribex.community.service.model.PostCreateVelmeZaCosV3
import com.talribex.community.service.model.PostCreateVelmeZaErrorCodeV2
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.Profile
import com.talribex.community.usercenter.UserCenter
import photo.upload.RemoteStorageImageUploadResult as UploadedImage
import rx.DialogUtils

/**
 * Function objects with empty bodies, passed wherever a callback is required but its result should
 * be dropped.
 */
internal object IgnoreAvaOutCallback : (PostVelmeZaAvaOut?) -> Unit {
    override fun invoke(out: PostVelmeZaAvaOut?) {
    }
}

internal object IgnoreErrorCallback : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
    }
}

internal object IgnoreProfileCallback : (Profile) -> Unit {
    override fun invoke(profile: Profile) {
    }
}

internal object NoOpActionA : () -> Unit {
    override fun invoke() {
    }
}

internal object NoOpActionB : () -> Unit {
    override fun invoke() {
    }
}

class UploadImagesCallback(
    private val config: VelmeZaAcgConfig,
    private val post: PostCreateVelmeZaCosV3,
    private val fragment: DomoVelmeZaCosCommandFragment,
    private val title: String,
    private val content: String,
    private val onSuccess: (PostTimeline) -> Unit,
    private val onError: (Throwable, DomoErrorCode?) -> Unit
) : (List<UploadedImage>) -> Unit {

    /**
     * Each upload result is matched by local image id against the reference image first, then
     * against the draw area.
     */
    override fun invoke(saved: List<UploadedImage>) {
        // Match each uploaded result to the reference image or the draw area by its key.
        saved.forEach { result ->
            if (config.referenceImage?.image?.localImageRef?.id == result.localImageId) {
                config.referenceImage?.image?.remoteImage = DomoImage(result.uri, result.width, result.height)
                // Works like continue: a result that matched the reference image is never also
                // checked against the draw area.
                return@forEach
            }
            config.referenceImage?.drawAreaImage?.let { drawArea ->
                if (drawArea.localImageRef?.id == result.localImageId) {
                    drawArea.remoteImage = DomoImage(result.uri, result.width, result.height)
                }
            }
        }
        // The draw-area image is attached only when a reference image is present, so a post never
        // carries a draw area on its own.
        post.image = config.referenceImage?.image?.remoteImageRef
        if (post.image != null) {
            post.drawAreaImage = config.referenceImage?.drawAreaImage?.remoteImageRef
        }
        fragment.publish(title, content, post, onSuccess, onError)
        Log.d("PostEditor", "upload post images success: $saved")
    }
}

class UploadFailureCallback(
    private val onError: (Throwable, DomoErrorCode?) -> Unit,
    private val fragment: DomoVelmeZaCosCommandFragment
) : (Throwable) -> Unit {

    /**
     * Upload failures carry no server error code, so null is passed; the toast appears only while
     * the fragment still has a context.
     */
    override fun invoke(e: Throwable) {
        onError(e, null)
        fragment.context?.let {
            fragment.showDomoToast(
                it.getString(R.string.create_failure),
                ToastBuilder.ToastStyle.ERROR
            )
        }
        Log.e("PostEditor", "upload images fail: $e")
    }
}

internal class DismissDialogClickHandler(private val dialog: BottomSheetDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        DialogUtils.dismiss(dialog)
    }
}

class PublishResultCallback(
    private val onPublished: (PostTimeline) -> Unit,
    private val userId: String,
    private val onPublishError: (Throwable, DomoErrorCode?) -> Unit,
    private val fragment: DomoVelmeZaCosCommandFragment,
    vararg errorDescs: PostCreateVelmeZaErrorCodeV2
) : DomoResultCallback<PostTimeline, PostCreateVelmeZaErrorCodeV2>(arrayOf(*errorDescs)) {

    override fun onError(
        t: Throwable,
        errorCode: PostCreateVelmeZaErrorCodeV2?,
        content: Map<String, *>?,
        httpErrorCode: Int?
    ) {
        // Runs before the switch, so the caller hears of every error, including those that return
        // early below.
        onPublishError(t, errorCode)
        when (errorCode) {
            PostCreateVelmeZaErrorCodeV2.DOMO_COINS_INSUFFICIENT_BALANCE -> {
                fragment.openInsufficientBalanceDialog(false)
                return
            }
            PostCreateVelmeZaErrorCodeV2.QUEUED_TASKS_EXCEEDED -> {
                // Numbers arrive as Double, for example 3.0 becomes 3. If either field is missing
                // or not a Double, the method returns with no dialog and no toast.
                val currentRunningCount = (content?.get("current_queued_tasks") as? Double)?.toInt()
                    ?: return
                val maxNewCount = (content["max_new_tasks_can_be_added"] as? Double)?.toInt()
                    ?: return
                VelmeZaQueuedExceededBottomFragment.newInstance(
                    currentRunningCount,
                    maxNewCount
                ).show(fragment.childFragmentManager, "")
                return
            }
            PostCreateVelmeZaErrorCodeV2.VIP_REQUIRED -> {
                val context = fragment.context ?: return
                // When the presenter reports that it handled the VIP error, no toast follows;
                // otherwise control falls through to the generic toast.
                if (VelmeZaErrorPresenter.showVipError(context, content as? Map<String, Any>)) {
                    return
                }
            }
            PostCreateVelmeZaErrorCodeV2.CONTENT_NON_COMPLIANCE -> {
                // Without a words list this returns silently; with one, the words are shown in the
                // config view and the toast below still appears.
                val prohibitedWords = (content?.get("words")
                        as? ArrayList<String>) ?: return
                fragment._binding?.configView?.setProhibitedWords(prohibitedWords)
            }
            else -> {
                /* do nothing */
            }
        }

        val context = fragment.context ?: return
        val errorViewText =
            errorCode?.localizedDescription(context) ?: context.getString(R.string.create_failure)
        val toastStyle = ToastBuilder.ToastStyle.ERROR
        fragment.showDomoToast(errorViewText, toastStyle)
    }

    override fun onSuccess(result: DomoResult<PostTimeline>) {
        onPublished(result.data)
        // The profile is refetched after success with callbacks that ignore both the result and
        // any failure.
        UserCenter.getInstance()
            .fetchProfile(userId, IgnoreProfileCallback, IgnoreErrorCallback)
    }
}
