/*
 * Reacts to a failed image upload by reporting the error to the caller's handler with no error
 * code. It then shows the generic create-failure toast and logs the error.
 */
package com.talribex.community.createPost.velmeZa.fragment

import android.util.Log
import com.talribex.community.R
import com.talribex.community.service.model.DomoErrorCode
import app.permission.ToastBuilder.ToastStyle

class UploadFailureHandler(
    private val onFailure: (Throwable, DomoErrorCode?) -> Unit,
    private val fragment: DomoVelmeZaAnimatorCommandFragment
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        onFailure.invoke(error, null);
        // No toast is shown when the fragment has no context.
        fragment.context?.getString(R.string.create_failure)?.let {
            fragment.showDomoToast(
                it,
                ToastStyle.ERROR
            );
        }
        Log.e("PostEditor", "upload images fail: $error");
    }
}
