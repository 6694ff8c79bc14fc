/*
 * Defines the actions a sub-moderator popup menu can name and maps each one to a drawable and a
 * title string; items() returns a fixed subset of three of the six constants.
 */
package app.community.mod

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.talribex.community.R

enum class SubModeratorMenuItem {
    PERMISSION_MANAGEMENT,
    STICKY,
    REMOVE,
    TRANSFER,
    LEAVE,
    REVOKE_INVITE;

    companion object {
        /**
         * The list is built once and shared, so every call to items() returns the same instance in
         * the same order.
         */
        private val itemList = listOf(PERMISSION_MANAGEMENT, STICKY, REMOVE)

        fun items(): List<SubModeratorMenuItem> = itemList
    }

    @DrawableRes
    fun getIconRes(): Int {
        // REMOVE, LEAVE and REVOKE_INVITE all fall into the else branch and share the remove icon,
        // so a new constant also gets that icon unless it is added here.
        return when (this) {
            PERMISSION_MANAGEMENT -> R.drawable.pop_menu_sub_mod_permission_manage
            STICKY -> R.drawable.pop_menu_sub_mod_stickty
            TRANSFER -> R.drawable.pop_menu_sub_mod_transfer
            else -> R.drawable.pop_menu_sub_mod_remove
        }
    }

    @StringRes
    fun getTitleRes(): Int {
        // This when has no else branch, so adding a constant fails to compile until it gets a
        // title here.
        return when (this) {
            PERMISSION_MANAGEMENT -> R.string.domo_permission_management
            STICKY -> R.string.domo_move_to_top
            REMOVE -> R.string.domo_remove
            TRANSFER -> R.string.domo_transfer
            LEAVE -> R.string.leave
            REVOKE_INVITE -> R.string.domo_revoke_invite
        }
    }
}
