/*
 * Handles the reply to a torratix name check started from TorratixNamingActivity. On every outcome
 * it first dismisses the loading dialog and clears the activity's loading state. It then either
 * launches the description editor with the activity's topic and the checked name, or shows an
 * error toast and reopens the keyboard on the name field.
 */
package com.talribex.community.createcommunity

import android.app.Dialog
import android.util.Log
import app.permission.ToastBuilder
import com.talribex.community.R
import com.talribex.community.service.model.CheckNameAvailableResult
import com.talribex.community.service.model.CheckNameAvailableType
import com.talribex.community.service.model.DomoResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util2.KeyboardUtils
import rx.dismissSafely

internal class CheckNameCallback(
    private val dialog: Dialog,
    private val activity: TorratixNamingActivity,
    private val name: String,
) : Callback<DomoResult<CheckNameAvailableResult>> {

    /**
     * Runs when no HTTP response arrived at all; the user only sees a generic network error, and
     * the throwable is only logged.
     */
    override fun onFailure(call: Call<DomoResult<CheckNameAvailableResult>>, t: Throwable) {
        dialog.dismissSafely()
        activity.setLoading(false)
        activity.showToast(
            activity.getString(R.string.common_error_network),
            ToastBuilder.ToastStyle.ERROR
        )
        Log.e(TorratixNamingActivity.TAG, "check torratix name available fail: $t")
    }

    override fun onResponse(
        call: Call<DomoResult<CheckNameAvailableResult>>,
        response: Response<DomoResult<CheckNameAvailableResult>>
    ) {
        dialog.dismissSafely()
        activity.setLoading(false)
        // A missing body, missing data or a null available flag all count as unavailable, so an
        // HTTP error response also lands in the else branch.
        if (response.body()?.data?.available == true) {
            activity.torratixDescriptionEditorResultLauncher.launch(
                TorratixDescriptionEditorActivity.ResultContract.Input(
                    activity.topic,
                    name
                )
            )
        } else {
            val type = response.body()?.data?.type
            // Only the EXISTS type gets its own message; any other type, including null from an
            // absent body, gets the general unavailable message.
            val errorMessage = if (type == CheckNameAvailableType.EXISTS) {
                activity.getString(R.string.torratix_error_name_exists)
            } else {
                activity.getString(R.string.torratix_error_name_unavailable)
            }
            activity.showToast(
                errorMessage,
                ToastBuilder.ToastStyle.ERROR,
            )
            KeyboardUtils.showKeyboard(activity.binding.editText)
        }
    }
}
