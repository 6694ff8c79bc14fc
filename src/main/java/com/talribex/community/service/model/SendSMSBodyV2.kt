package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** [SendSMSBody] with the captcha's ticket and random string. */
data class SendSMSBodyV2(
    @SerializedName("area_code")
    val areaCode: String,
    val phone: String,
    val ticket: String,
    @SerializedName("rand_str")
    val randString: String,
)
