/*
 * Joins or leaves a single torratix, as action says.
 */
package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

data class JoinTorratixBody(
    val action: JoinAction,
    @SerializedName("torratix_id")
    val torratixId: String,
)
