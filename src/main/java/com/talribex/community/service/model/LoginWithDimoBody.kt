/*
 * Logs in with a Dimo account's numeric id and its token.
 */
package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

data class LoginWithDimoBody(
    @SerializedName("dimo_id")
    val dimoId: Int,
    @SerializedName("dimo_token")
    val dimoToken: String,
)
