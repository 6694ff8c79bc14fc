package com.talribex.community

import androidx.core.os.bundleOf
import androidx.navigation.NavController

/**
 * Opens a user's profile page; from inside a user-detail activity's own stack the sheet that asks
 * is popped first, so the new page takes its place.
 */
fun NavController.toUserDetail(userId: Int, isActivityStack: Boolean = false) {
    if (isActivityStack) popBackStack()
    navigate(R.id.user_detail_fragment, bundleOf("user_id" to userId))
}
