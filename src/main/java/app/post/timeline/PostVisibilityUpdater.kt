/*
 * Sends a post-visibility change for the signed-in user and reports the outcome through two
 * caller-supplied callbacks. The request is enqueued asynchronously on a service built from the
 * user's token. An error always calls failure, then shows either a VIP-specific message or a
 * generic network-error toast.
 */
package app.post.timeline

import android.content.Context
import velmeza.VelmeZaErrorPresenter
import api.DomoResultCallback
import api.DomoServiceFactory
import app.permission.ToastBuilder
import com.talribex.community.R
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.PostUpdateVisibility
import com.talribex.community.service.model.UpdatePostVisibilityErrorCode
import com.talribex.community.usercenter.UserCenter

/**
 * 更新 Post 的可见性
 */
object PostVisibilityUpdater {
    fun updateVisibility(
        context: Context?,
        postUpdateVisibility: PostUpdateVisibility,
        success: () -> Unit,
        failure: () -> Unit
    ) {
        val user = UserCenter.instance.currentUser
        if (user != null) {
            val token = user.token
            // With no signed-in user or no token, nothing is sent and neither callback runs, so
            // callers must not wait for one.
            if (token != null) {
                DomoServiceFactory.instance.createDomoService(token)
                    .updatePostVisibility(postUpdateVisibility)
                    .enqueue(object :
                        DomoResultCallback<PostTimeline, UpdatePostVisibilityErrorCode>(UpdatePostVisibilityErrorCode.values()) {
                        // The returned post body is ignored; only the fact of success is passed
                        // on.
                        override fun onSuccess(body: DomoResult<PostTimeline>) {
                            success()
                        }

                        override fun onError(
                            t: Throwable,
                            errorCode: UpdatePostVisibilityErrorCode?,
                            errorBody: Map<String, *>?,
                            httpErrorCode: Int?
                        ) {
                            // failure runs first for every error, even when context is null or a
                            // message follows.
                            failure()
                            // The VIP path applies only when the code is VIP_REQUIRED, a context
                            // exists and showVipError returns true; otherwise control falls
                            // through to the generic toast.
                            if (errorCode === UpdatePostVisibilityErrorCode.VIP_REQUIRED && context != null && VelmeZaErrorPresenter.showVipError(
                                    context,
                                    @Suppress("UNCHECKED_CAST") (errorBody as Map<String, Any>?)
                                )
                            ) {
                                return
                            }
                            // With a null context the error is reported only through failure, and
                            // no toast appears.
                            context?.let {
                                ToastBuilder(it)
                                    .setStyle(ToastBuilder.ToastStyle.ERROR)
                                    .setText(it.getString(R.string.common_error_network))
                                    .show()
                            }
                        }
                    })
            }
        }
    }
}
