package com.talribex.community.service.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.talribex.community.R

/** Why a moderator removed a post; raw is the code sent to the server. */
enum class ModRemoveReasonType(val raw: Int) {
    @SerializedName("0")
    NONE(0),

    @SerializedName("-2")
    TORRATIX_RULE(-2),

    @SerializedName("-1")
    OTHER(-1);

    fun localizedName(context: Context): String = context.getString(
        when (this) {
            NONE -> R.string.mod_remove_reason_none
            TORRATIX_RULE -> R.string.domo_torratix_rule
            OTHER -> R.string.report_type_other
        }
    )

    companion object {
        /** The built-in reasons listed after a community's own rules. */
        fun removeReasonDisplayTypes(): List<ModRemoveReasonType> = listOf(OTHER)
    }
}
