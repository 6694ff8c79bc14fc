/*
 * Builds the lambdas that SubModeratorDetailFragment passes to its requests and buttons, each
 * closing over the dialog, fragment, view or context it acts on. Request results are reported by
 * toast only after the dialog is dismissed, so the dialog never outlives its request. A successful
 * invite also writes the returned user into the fragment and posts it on LiveEventBus for any
 * TorratixModeratorEvent listener. Button callbacks only forward to navigation or to the
 * fragment's own methods.
 */
package com.talribex.community.mod

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.navigation.findNavController
import app.events.TorratixModeratorEvent
import app.permission.ToastBuilder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talribex.community.R
import com.talribex.community.service.model.InviteSubModeratorErrorCode
import com.talribex.community.service.model.SearchNewModeratorUserDetailOut
import rx.DialogUtils

/** The sub-moderator detail page's callbacks: each closes the loading dialog first. */
internal fun updateSuccessCallback(loadingDialog: Dialog, fragment: SubModeratorDetailFragment): () -> Unit = {
    DialogUtils.dismiss(loadingDialog)
    fragment.showToast(R.string.change_success, ToastBuilder.ToastStyle.NORMAL)
}

/**
 * Only code 403 maps to the head-moderator message. Every other code, null included (e.g. 500),
 * shows the network error.
 */
internal fun updateErrorCallback(loadingDialog: Dialog, fragment: SubModeratorDetailFragment): (Int?) -> Unit = { code ->
    DialogUtils.dismiss(loadingDialog)
    fragment.showToast(
        if (code == 403) R.string.domo_master_mod_permission_required else R.string.common_error_network,
        ToastBuilder.ToastStyle.ERROR,
    )
}

/** Shows the invited user as pending, tells the moderator list about it and explains what comes next. */
internal fun inviteSuccessCallback(
    loadingView: Dialog,
    fragment: SubModeratorDetailFragment,
): (SearchNewModeratorUserDetailOut) -> Unit = { user ->
    DialogUtils.dismiss(loadingView)
    val moderator = user.toTorratixModerator()
    fragment.torratixModerator = moderator
    fragment.statusExpireAt = user.statusExpireAt
    LiveEventBus.get(TorratixModeratorEvent::class.java).post(TorratixModeratorEvent(moderator))
    fragment.showInviteSuccessTipsDialog()
}

/**
 * The throwable and the number are ignored. An InviteSubModeratorErrorCode shows its own localized
 * text in a toast built on the passed context, and only a null code falls back to the network
 * message.
 */
internal fun inviteErrorCallback(
    loadingView: Dialog,
    fragment: SubModeratorDetailFragment,
    context: Context,
): (Throwable?, InviteSubModeratorErrorCode?, Int?) -> Unit = { _, error, _ ->
    DialogUtils.dismiss(loadingView)
    if (error != null) {
        ToastBuilder(context).setText(error.localizedDescription(context))
            .setStyle(ToastBuilder.ToastStyle.ERROR).show()
    } else {
        fragment.showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
    }
}

/**
 * Looks up the NavController from the view when tapped, so the view must then sit inside a
 * navigation host.
 */
internal fun backClickCallback(view: View): () -> Unit = { view.findNavController().navigateUp() }

/**
 * The page's action type, such as INVITE, is read at tap time and passed to onClickCurrentButton,
 * which picks what the button does.
 */
internal fun saveClickCallback(fragment: SubModeratorDetailFragment): () -> Unit = {
    fragment.onClickCurrentButton(fragment.args.actionType)
}

internal fun retryCallback(fragment: SubModeratorDetailFragment): () -> Unit = { fragment.fetchSubModeratorInfo() }
