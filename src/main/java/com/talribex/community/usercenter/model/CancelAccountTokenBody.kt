package com.talribex.community.usercenter.model

/** Body of POST /user/cancel-account-token: the SMS code sent to the bound phone. */
data class CancelAccountTokenBody(val code: String)
