/*
 * Names server error 7001 of a post visibility change and gives the message shown to the user for
 * it.
 */
package com.talribex.community.service.model

import android.content.Context
import com.talribex.community.R

/** Errors of a post visibility change. */
enum class UpdatePostVisibilityErrorCode(private val code: Int) : DomoErrorCode {
    VIP_REQUIRED(7001);

    override fun getRaw(): Int = code

    override fun localizedDescription(context: Context): String =
        context.getString(R.string.api_error_vip_required)
}
