package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** autoCreate carries the profile to register with when the phone has no account yet. */
data class LoginWithPhoneBody(
    @SerializedName("area_code")
    val areaCode: String,
    val phone: String,
    val code: String,
    @SerializedName("auto_create")
    val autoCreate: PhoneLoginPreset?,
)
