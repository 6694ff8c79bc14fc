/*
 * Raw error codes 1000 to 1002 are resolved through from, and localizedErrorMessage then picks the
 * string for each one.
 */
package com.talribex.community.service.model

import android.content.Context
import com.talribex.community.R

/** Why a moderator's change of community info was refused. */
enum class ModUpdateTorratixInfoErrorCode(val raw: Int) {
    NAME_UNAVAILABLE(1000),
    DESCRIPTION_UNAVAILABLE(1001),
    ICON_UNAVAILABLE(1002);

    fun localizedErrorMessage(context: Context): String = context.getString(
        when (this) {
            NAME_UNAVAILABLE -> R.string.torratix_error_name_unavailable
            DESCRIPTION_UNAVAILABLE -> R.string.torratix_error_description_unavailable
            ICON_UNAVAILABLE -> R.string.torratix_error_icon_unavailable
        }
    )

    companion object {
        // Searches the three constants in order; a null or unknown raw, such as 1003, yields null.
        fun from(raw: Int?): ModUpdateTorratixInfoErrorCode? = values().firstOrNull { it.raw == raw }
    }
}
