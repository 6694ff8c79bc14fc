package com.talribex.community.service.model

import android.content.Context
import com.talribex.community.R

/** Errors of a profile update, each with the message shown to the user. A taken name is 1000, as in [SelfInitInfoErrorCode]. */
enum class UpdateSelfProfileErrorCode(val raw: Int) {
    USERNAME_UNAVAILABLE(1000),
    USERNAME_SPECIAL_CHARACTERS(5002);

    fun localizedErrorMessage(context: Context): String = context.getString(
        when (this) {
            USERNAME_UNAVAILABLE -> R.string.user_error_name_unavailable
            USERNAME_SPECIAL_CHARACTERS -> R.string.user_username_special_characters_error
        }
    )

    companion object {
        fun from(raw: Int?): UpdateSelfProfileErrorCode? = values().find { it.raw == raw }
    }
}
