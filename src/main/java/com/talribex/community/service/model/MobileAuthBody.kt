/*
 * Request body that sends a single authenticate token as authenticate_token.
 */
package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

data class MobileAuthBody(
    @SerializedName("authenticate_token")
    val authenticateToken: String,
)
