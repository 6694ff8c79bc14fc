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
import com.talribex.community.service.model.ModeratorStatus
import com.talribex.community.service.model.SearchNewModeratorUserDetailOut
import com.talribex.community.service.model.TorratixModerator
import rx.DialogUtils

/*
 * The callbacks of SubModeratorDetailFragment's requests and buttons.
 */

internal fun updateSuccessCallback(loadingDialog: Dialog, fragment: SubModeratorDetailFragment): () -> Unit = {
    DialogUtils.dismiss(loadingDialog)
    fragment.showToast(R.string.change_success, ToastBuilder.ToastStyle.NORMAL)
}

internal fun updateErrorCallback(loadingDialog: Dialog, fragment: SubModeratorDetailFragment): (Int?) -> Unit = { code ->
    DialogUtils.dismiss(loadingDialog)
    fragment.showToast(
        if (code == 403) R.string.domo_master_mod_permission_required else R.string.common_error_network,
        ToastBuilder.ToastStyle.ERROR
    )
}

/**
 * The invited user becomes a pending moderator: the page shows it, and the moderator list hears of it.
 */
internal fun inviteSuccessCallback(
    loadingView: Dialog,
    listener: SubModeratorDetailFragment,
): (SearchNewModeratorUserDetailOut) -> Unit = { user ->
    DialogUtils.dismiss(loadingView)
    val moderator = TorratixModerator(user.uid, user.username, user.avatarIcon, user.moderatorStatus ?: ModeratorStatus.PENDING)
    listener.torratixModerator = moderator
    listener.statusExpireAt = user.statusExpireAt
    LiveEventBus.get(TorratixModeratorEvent::class.java).post(TorratixModeratorEvent(moderator))
    listener.showInviteSuccessTipsDialog()
}

internal fun inviteErrorCallback(
    loadingView: Dialog,
    listener: SubModeratorDetailFragment,
    context: Context,
): (Throwable?, InviteSubModeratorErrorCode?, Int?) -> Unit = { _, errorCode, _ ->
    DialogUtils.dismiss(loadingView)
    ToastBuilder(context)
        .setText(errorCode?.localizedDescription(context) ?: listener.getString(R.string.common_error_network))
        .setStyle(ToastBuilder.ToastStyle.ERROR)
        .show()
}

internal fun backClickCallback(view: View): () -> Unit = { view.findNavController().navigateUp() }

internal fun saveClickCallback(fragment: SubModeratorDetailFragment): () -> Unit =
    { fragment.onClickCurrentButton(fragment.args.actionType) }

internal fun retryCallback(fragment: SubModeratorDetailFragment): () -> Unit = { fragment.fetchSubModeratorInfo() }
