package com.talribex.community.usercenter.model

import com.google.gson.annotations.SerializedName

/** The token that allows one account cancellation. */
data class CancelAccountTokenResult(
    @SerializedName("cancel_account_token")
    val cancelAccountToken: String,
)
