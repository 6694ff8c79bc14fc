/*
 * Request body that binds a phone number, with its area code and verification code.
 */
package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

data class BindPhoneBody(
    @SerializedName("area_code")
    val areaCode: String,
    val phone: String,
    val code: String,
)
