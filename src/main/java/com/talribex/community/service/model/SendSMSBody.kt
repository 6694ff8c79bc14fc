package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** Asks the server to send a login code to a phone number. */
data class SendSMSBody(
    @SerializedName("area_code")
    val areaCode: String,
    val phone: String,
)
