package com.talribex.community.service.model

import android.content.Context
import com.talribex.community.R

/** Errors of handing the master moderator role to another user. */
enum class TransferMasterModeratorErrorCode(private val code: Int) : DomoErrorCode {
    ACCOUNT_BLOCKED(6004);

    override fun getRaw(): Int = code

    override fun localizedDescription(context: Context): String =
        context.getString(R.string.domo_error_code_post_create_account_blocked)
}
