/*
 * Routes the outcome of a post-creation request. Success data goes to successCallback, followed by
 * a profile fetch when userId is non-null. Every error reaches failureCallback first and then gets
 * code-specific handling on the fragment. Balance and queue-limit errors open their own dialogs
 * and return, while VIP and content errors can fall through to the error toast.
 */
package com.talribex.community.createPost.velmeZa.fragment

import velmeza.VelmeZaErrorPresenter
import api.DomoResultCallback
import app.permission.ToastBuilder
import com.talribex.community.R
import com.talribex.community.createPost.velmeZa.dialog.VelmeZaQueuedExceededBottomFragment
import com.talribex.community.service.model.DomoErrorCode
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PostCreateVelmeZaErrorCodeV2
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.usercenter.UserCenter

/** Result callback for creating an AI artwork post, using the V2 error code type. */
internal class VelmeZaCreateCallback(
    private val successCallback: (PostTimeline) -> Unit,
    private val userId: String?,
    private val failureCallback: (Throwable, DomoErrorCode?) -> Unit,
    private val fragment: DomoVelmeZaCommandFragment,
    vararg ignoredErrorCodes: PostCreateVelmeZaErrorCodeV2
) : DomoResultCallback<PostTimeline, PostCreateVelmeZaErrorCodeV2>(arrayOf(*ignoredErrorCodes)) {

    override fun onError(
        t: Throwable,
        errorCode: PostCreateVelmeZaErrorCodeV2?,
        errorBody: Map<String, *>?,
        httpErrorCode: Int?
    ) {
        failureCallback(t, errorCode)
        when (errorCode) {
            PostCreateVelmeZaErrorCodeV2.DOMO_COINS_INSUFFICIENT_BALANCE -> {
                fragment.openInsufficientBalanceDialog(false)
                return
            }
            PostCreateVelmeZaErrorCodeV2.QUEUED_TASKS_EXCEEDED -> {
                // Both counts must be present as Double and are truncated to Int, so 3.0 becomes
                // 3. If either is missing, the method returns with no dialog and no toast.
                val current = (errorBody?.get("current_queued_tasks") as? Double)?.toInt() ?: return
                val max = (errorBody?.get("max_new_tasks_can_be_added") as? Double)?.toInt() ?: return
                VelmeZaQueuedExceededBottomFragment.newInstance(current, max)
                    .show(fragment.childFragmentManager, "")
                return
            }
            // Only a true result from showVipError ends handling here. A false result or no
            // context falls through to the toast.
            PostCreateVelmeZaErrorCodeV2.VIP_REQUIRED ->
                if (fragment.context?.let { VelmeZaErrorPresenter.showVipError(it, errorBody as? Map<String, Any>) } == true) return
            PostCreateVelmeZaErrorCodeV2.CONTENT_NON_COMPLIANCE -> {
                // Without a words list the method returns with no toast. Otherwise the words are
                // set on the config view and the toast still follows.
                val words = errorBody?.get("words") as? ArrayList<String> ?: return
                fragment._binding?.configView?.prohibitedWords = words
            }
            else -> {}
        }
        // Uses the create_failure text when errorCode is null.
        fragment.context
            ?.let { ctx ->
                fragment.showDomoToast(
                    errorCode?.localizedDescription(ctx) ?: ctx.getString(R.string.create_failure),
                    ToastBuilder.ToastStyle.ERROR
                )
            }
    }

    override fun onSuccess(body: DomoResult<PostTimeline>) {
        successCallback(body.data)
        // Runs after successCallback with empty callbacks, and is skipped when userId is null.
        UserCenter.getInstance().fetchProfile(userId ?: return, {}, {})
    }
}
