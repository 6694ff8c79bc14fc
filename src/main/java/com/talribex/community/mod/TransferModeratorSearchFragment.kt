package com.talribex.community.mod

import com.talribex.community.service.model.SearchNewModeratorUserDetailOut
import com.talribex.community.userDetail.UserSummaryDialogFragment

/**
 * Searches the user the head moderator hands the community to; the found user's summary sheet
 * (shown over this page) carries the transfer, and closes this page when done.
 */
class TransferModeratorSearchFragment : AddSubModeratorSearchFragment() {
    override val torratixId: String by lazy { TransferModeratorSearchFragmentArgs.fromBundle(requireArguments()).torratixId }
    override val isMaster = true

    override fun onFound(user: SearchNewModeratorUserDetailOut) {
        UserSummaryDialogFragment.createForTransfer(torratixId, user)
            .show(childFragmentManager, UserSummaryDialogFragment.TAG)
    }
}
