/*
 * Request body carrying an Apple ID identity token, serialized as identity_token.
 */
package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

data class AppleIdAuthBody(
    @SerializedName("identity_token")
    val identityToken: String,
)
