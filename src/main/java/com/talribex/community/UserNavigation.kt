package com.talribex.community

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.talribex.community.userDetail.UserSummaryDialogFragmentArgs

/** Opens a user's quick-profile sheet in the current tab's graph. */
fun NavController.toUserSummaryDialog(uid: Int, isHiddenSendMessageButton: Boolean = false) {
    navigate(R.id.user_summary_dialog_fragment, UserSummaryDialogFragmentArgs(uid, isHiddenSendMessageButton).toBundle())
}

/**
 * Opens a user's profile page; from inside a user-detail activity's own stack the sheet that asks
 * is popped first, so the new page takes its place.
 */
fun NavController.toUserDetail(userId: Int, isActivityStack: Boolean = false) {
    if (isActivityStack) popBackStack()
    navigate(R.id.user_detail_fragment, bundleOf("userId" to userId))
}

/** The deep link u/{userId}. */
fun NavController.toUserProfile(userId: Int) = toUserDetail(userId)
