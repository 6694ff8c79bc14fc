/*
 * Turns a post creation response into UI feedback. On success it hands the created timeline to
 * successHandler and refreshes the profile. On failure it first calls errorHandler, then picks a
 * reaction by error code. Some codes open a dedicated dialog and return; the rest fall through to
 * an error toast on the fragment.
 */
package com.talribex.community.createPost.velmeZa.fragment

import com.talribex.community.R
import com.talribex.community.createPost.velmeZa.dialog.VelmeZaQueuedExceededBottomFragment
import com.talribex.community.service.model.DomoErrorCode
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PostCreateVelmeZaErrorCodeV2
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.Profile
import com.talribex.community.usercenter.UserCenter
import velmeza.VelmeZaErrorPresenter
import api.DomoResultCallback
import app.permission.ToastBuilder.ToastStyle

class PostCreateCallback(
    private val successHandler: (PostTimeline) -> Unit,
    private val profileId: String,
    private val errorHandler: (Throwable, DomoErrorCode?) -> Unit,
    private val fragment: DomoVelmeZaAnimatorCommandFragment,
    errorCodes: Array<PostCreateVelmeZaErrorCodeV2>
) : DomoResultCallback<PostTimeline, PostCreateVelmeZaErrorCodeV2>(errorCodes) {
    override fun onError(
        t: Throwable,
        errorCode: PostCreateVelmeZaErrorCodeV2?,
        errorBody: Map<String, *>?,
        httpErrorCode: Int?
    ) {
        // Runs for every error, before any dialog or toast, even when a branch later returns
        // early.
        errorHandler.invoke(t, errorCode);
        when (errorCode) {
            PostCreateVelmeZaErrorCodeV2.DOMO_COINS_INSUFFICIENT_BALANCE -> {
                fragment.openInsufficientBalanceDialog(false);
                return
            }
            PostCreateVelmeZaErrorCodeV2.QUEUED_TASKS_EXCEEDED -> {
                // Counts are read only if stored as Double, then truncated, so 3.0 becomes 3; any
                // other type yields null.
                val currentQueuedTasks = (errorBody?.get("current_queued_tasks") as? Double)?.toInt()
                val maxNewTasksCanBeAdded =
                    (errorBody?.get("max_new_tasks_can_be_added") as? Double)?.toInt()

                // Missing counts end handling with neither dialog nor toast.
                if (currentQueuedTasks == null || maxNewTasksCanBeAdded == null) return

                VelmeZaQueuedExceededBottomFragment.newInstance(
                    currentQueuedTasks,
                    maxNewTasksCanBeAdded
                ).show(
                    fragment.childFragmentManager,
                    ""
                )
                return
            }
            PostCreateVelmeZaErrorCodeV2.VIP_REQUIRED -> {
                // A null context or a false result from showVipError falls through to the generic
                // toast.
                if (fragment.context?.let { VelmeZaErrorPresenter.showVipError(it, errorBody as? Map<String, Any>) } == true) return;
                else {
                    Unit
                }
            }
            else -> {
                Unit
            }
        }
        if (errorCode == PostCreateVelmeZaErrorCodeV2.CONTENT_NON_COMPLIANCE) {
            // A missing or non-ArrayList words entry returns before the toast.
            val list = (errorBody?.get("words") as? ArrayList<String>) ?: return
            fragment.setProhibitedWords(list);
        }
        fragment.context?.let { context ->
            val errorTextContent = errorCode?.localizedDescription(context)
                ?: context.getString(R.string.create_failure)
            fragment.showDomoToast(errorTextContent, ToastStyle.ERROR)
        }
    }

    override fun onSuccess(body: DomoResult<PostTimeline>) {
        successHandler.invoke(body.data)
        // Refreshes the profile afterward; the callbacks below ignore both the result and any
        // failure.
        UserCenter.getInstance().fetchProfile(profileId, ProfileNoOpCallback, ThrowableNoOpCallback)
    }

    object ProfileNoOpCallback : (Profile) -> Unit {
        override fun invoke(profile: Profile) {
        }
    }

    object ThrowableNoOpCallback : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
        }
    }
}
