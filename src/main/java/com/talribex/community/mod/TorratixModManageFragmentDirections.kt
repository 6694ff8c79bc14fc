/*
 * Describes the navigation action from the moderator management screen to the torratix detail
 * screen. Callers can build it only through the companion factory, since the outer constructor is
 * private.
 */
package com.talribex.community.mod

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.talribex.community.R

@StabilityInferred(parameters = 0)
class TorratixModManageFragmentDirections private constructor() {
    private data class ActionTorratixModManageToTorratixDetail(
        val torratixId: String,
        val isShowInviteDialog: Boolean) : NavDirections {
        override val actionId: Int =
                R.id.action_torratix_mod_manage_to_torratix_detail

        /**
         * Builds a new Bundle on every read, keyed torratix_id and is_show_invite_dialog. The
         * destination must read these exact keys to receive both values.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("torratix_id", this.torratixId)
                result.putBoolean("is_show_invite_dialog", this.isShowInviteDialog)
                return result
            }
    }

    companion object {
        fun actionTorratixModManageToTorratixDetail(torratixId: String, isShowInviteDialog: Boolean):
                NavDirections = ActionTorratixModManageToTorratixDetail(torratixId, isShowInviteDialog)
    }
}
