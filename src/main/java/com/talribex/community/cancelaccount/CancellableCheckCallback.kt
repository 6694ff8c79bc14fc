package com.talribex.community.cancelaccount

import android.app.Dialog
import android.util.Log
import com.talribex.community.R
import com.talribex.community.service.model.DomoResult
import com.talribex.community.usercenter.model.CancellableResult
import mx.b_2
import mx.d_2
import mx.y_2
import app.permission.ToastBuilder
import rx.DialogUtils

/**
 * Dismisses the loading dialog first on every path, then reports the check outcome.
 */
class CancellableCheckCallback(private val dialog: Dialog, private val activity: DomoCancelAccountDescriptionActivity) :
    d_2<DomoResult<CancellableResult>> {
    override fun a(call: b_2<DomoResult<CancellableResult>>, t: Throwable) {
        Log.e(DomoCancelAccountDescriptionActivity.TAG, "check cancellable fail: $t")
        DialogUtils.dismiss(dialog)
        ToastBuilder(activity)
            .setStyle(ToastBuilder.ToastStyle.ERROR)
            .setText(activity.getString(R.string.common_error_network))
            .show()
    }

    override fun b(
        call: b_2<DomoResult<CancellableResult>>,
        response: y_2<DomoResult<CancellableResult>>
    ) {
        DialogUtils.dismiss(dialog)
        val result = response.a()
        // A null result and a non-zero code both end in the network error toast and a log line.
        if (result?.code == 0) {
            // The !! holds because a code of 0 means result was not null.
            if (result!!.data.cancellable) {
                // If the launcher is null, nothing happens and no message is shown.
                activity.verifyOverseaAccountResultLauncher?.launch(Unit)
            } else {
                ToastBuilder(activity)
                    .setStyle(ToastBuilder.ToastStyle.ERROR)
                    .setText(activity.getString(R.string.cancel_account_not_eligible_for_cancellation))
                    .show()
            }
        } else {
            ToastBuilder(activity)
                .setStyle(ToastBuilder.ToastStyle.ERROR)
                .setText(activity.getString(R.string.common_error_network))
                .show()
            Log.e(DomoCancelAccountDescriptionActivity.TAG, "check cancellable fail: $result")
        }
    }
}
