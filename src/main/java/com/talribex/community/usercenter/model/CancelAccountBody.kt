package com.talribex.community.usercenter.model

import com.google.gson.annotations.SerializedName

/** Body of POST /user/cancel-account: the token the SMS check issued and the chosen reason. */
data class CancelAccountBody(
    @SerializedName("cancel_account_token")
    val cancelAccountToken: String,
    val reason: CancelAccountReason,
)
