/*
 * Signs in with a Google ID token, sent as id_token.
 */
package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

data class GoogleAuthBody(
    @SerializedName("id_token")
    val idToken: String,
)
