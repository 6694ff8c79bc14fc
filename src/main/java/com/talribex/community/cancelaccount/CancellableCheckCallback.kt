/*
 * Handles the server's reply on whether the current account may be cancelled, on behalf of
 * DomoCancelAccountDescriptionActivity. The loading dialog is dismissed first on every path. A
 * network failure, or a reply whose code is missing or non-zero, shows a network error toast. A
 * zero code with cancellable true launches the activity's verify launcher, and cancellable false
 * shows a not-eligible toast.
 */
package com.talribex.community.cancelaccount

import android.app.Dialog
import android.util.Log
import com.talribex.community.R
import com.talribex.community.service.model.DomoResult
import com.talribex.community.usercenter.model.CancellableResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.permission.ToastBuilder
import rx.DialogUtils

class CancellableCheckCallback(private val dialog: Dialog, private val activity: DomoCancelAccountDescriptionActivity) :
    Callback<DomoResult<CancellableResult>> {
    override fun onFailure(call: Call<DomoResult<CancellableResult>>, t: Throwable) {
        Log.e(DomoCancelAccountDescriptionActivity.TAG, "check cancellable fail: $t")
        DialogUtils.dismiss(dialog)
        ToastBuilder(activity)
            .setStyle(ToastBuilder.ToastStyle.ERROR)
            .setText(activity.getString(R.string.common_error_network))
            .show()
    }

    override fun onResponse(
        call: Call<DomoResult<CancellableResult>>,
        response: Response<DomoResult<CancellableResult>>
    ) {
        DialogUtils.dismiss(dialog)
        val result = response.body()
        // A null body, which Retrofit returns for unsuccessful HTTP responses, makes this
        // comparison false, so that case also gets the network error toast.
        if (result?.code == 0) {
            if (result!!.data.cancellable) {
                // If the launcher was never registered and is null, a cancellable account leads to
                // nothing further.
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
