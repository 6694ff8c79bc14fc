package com.talribex.community.usercenter.model

import com.google.gson.annotations.SerializedName

/** The reason the user picks before cancelling the account; sent as its raw value. */
enum class CancelAccountReason(val raw: String) {
    @SerializedName("cancel_useless_account")
    CANCEL_USELESS_ACCOUNT("cancel_useless_account"),
    @SerializedName("dont_want_to_use_domo_anymore")
    DONT_WANT_TO_USE_DOMO_ANYMORE("dont_want_to_use_domo_anymore"),
    @SerializedName("unbinding_phone_number")
    UNBINDING_PHONE_NUMBER("unbinding_phone_number"),
    @SerializedName("other")
    OTHER("other"),
}
