package com.talribex.community.service.model

import android.content.Context
import com.talribex.community.R

/** Errors of requests that check an SMS code sent to a phone (bind, cancel account). */
enum class PhoneValidErrorCode(private val code: Int) : DomoErrorCode {
    PHONE_NUMBER_HAS_BEEN_USED(6003),
    CODE_INVALID(9102);

    override fun getRaw(): Int = code

    override fun localizedDescription(context: Context): String = context.getString(
        when (this) {
            PHONE_NUMBER_HAS_BEEN_USED -> R.string.sms_error_has_been_used
            CODE_INVALID -> R.string.verify_verification_code_fail
        }
    )

    companion object {
        fun from(raw: Int?): PhoneValidErrorCode? = values().find { it.getRaw() == raw }
    }
}
