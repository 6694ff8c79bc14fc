/*
 * Error codes that a comment creation can fail with, each with a localized message.
 */
package com.talribex.community.service.model

import android.content.Context
import com.talribex.community.R

enum class CreateCommentErrorCode(private val code: Int) : DomoErrorCode {
    ACCOUNT_BLOCKED(6004),
    CONTENT_NON_COMPLIANCE(6012);

    override fun getRaw(): Int = code

    /**
     * The when is exhaustive, so a new constant without its own string branch will not compile.
     */
    override fun localizedDescription(context: Context): String = context.getString(
        when (this) {
            ACCOUNT_BLOCKED -> R.string.domo_error_code_post_create_account_blocked
            CONTENT_NON_COMPLIANCE -> R.string.api_error_content_non_compliance
        }
    )
}
