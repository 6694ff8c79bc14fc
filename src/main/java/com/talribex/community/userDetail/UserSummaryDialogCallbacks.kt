/*
 * Helper objects for the user summary dialog: an outline for the sheet, plus callbacks for follow,
 * unfollow, black-out and moderator-transfer requests. Each one holds the fragment or context it
 * reports to. Each calls back into UserSummaryDialogFragment members such as followUser,
 * updateFollowButton, showToast and showInviteSuccessTipsDialog.
 */
package com.talribex.community.userDetail

import android.app.Dialog
import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import api.DomoCodeResultCallback
import app.permission.ToastBuilder
import app.util2.ScreenUtils
import com.talribex.community.R
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.TransferMasterModeratorErrorCode
import com.talribex.community.service.model.UserFollowOut
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import rx.dismissSafely

/** Rounds the summary sheet's top corners by 16 dp; the rect reaches one radius below, so the bottom stays square. */
internal class OutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val radius = ScreenUtils.dpToPx(16)
        // Example: at a density where 16 dp is 48 px, a 400×300 px view gets a rect from 0,0 to
        // 400,348. The lower corners fall outside the view, so only the top shows rounded.
        outline.setRoundRect(0, 0, view.width, view.height + radius, radius.toFloat())
    }
}

/** The unfollow dialog's confirm: sends the unfollow. */
internal class UnfollowConfirmListener(private val fragment: UserSummaryDialogFragment) : () -> Unit {
    override fun invoke() = fragment.followUser(false)
}

/** The button already shows the requested state; a failed request puts it back and says so. */
internal class FollowResponseCallback(
    private val isFollow: Boolean,
    private val fragment: UserSummaryDialogFragment
) : Callback<DomoResult<UserFollowOut>> {
    override fun onResponse(call: Call<DomoResult<UserFollowOut>>, response: Response<DomoResult<UserFollowOut>>) {
        // Any body whose code is not 0, including a missing body, goes through the same rollback
        // as a network failure.
        if (response.body()?.code != 0) onFailure(call, Throwable("Cannot parse data, response: $response"))
    }

    override fun onFailure(call: Call<DomoResult<UserFollowOut>>, t: Throwable) {
        // Once the dialog's view is gone, nothing is rolled back or shown.
        fragment._binding ?: return
        // The button was already switched to isFollow, so the opposite value restores the state
        // from before the tap.
        fragment.updateFollowButton(!isFollow)
        fragment.showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
    }
}

internal class BlackOutSuccessCallback(private val context: Context) : () -> Unit {
    override fun invoke() {
        ToastBuilder(context).setText(context.getString(R.string.domo_black_out_success)).show()
    }
}

internal class BlackOutFailureCallback(private val context: Context) : () -> Unit {
    override fun invoke() {
        ToastBuilder(context).setStyle(ToastBuilder.ToastStyle.ERROR).setText(context.getString(R.string.domo_black_out_failed)).show()
    }
}

/** Ends the transfer's loading: success shows the invite tips, a known error its message, anything else the network error. */
internal class TransferResponseCallback(
    private val loading: Dialog,
    private val fragment: UserSummaryDialogFragment,
    codes: Array<TransferMasterModeratorErrorCode>
) : DomoCodeResultCallback<TransferMasterModeratorErrorCode>(codes) {
    override fun onSuccess(body: DomoCodeResult) {
        loading.dismissSafely()
        fragment.showInviteSuccessTipsDialog()
    }

    override fun onError(t: Throwable, errorCode: TransferMasterModeratorErrorCode?, errorBody: Map<String, *>?, httpErrorCode: Int?) {
        // Dismissed first, even when the fragment is detached and no toast can be shown.
        loading.dismissSafely()
        val context = fragment.context ?: return
        // A code matching a TransferMasterModeratorErrorCode shows that code's message. Anything
        // else, including failures with no matching code, falls back to the network error text.
        val message = errorCode?.localizedDescription(context) ?: context.getString(R.string.common_error_network)
        ToastBuilder(context).setStyle(ToastBuilder.ToastStyle.ERROR).setText(message).show()
    }
}
