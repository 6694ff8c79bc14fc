/*
 * Joins or leaves several torratixes at once; the Set keeps each id only once.
 */
package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

data class BulkJoinTorratixBody(
    val action: JoinAction,
    @SerializedName("torratix_ids")
    val torratixIds: Set<String>,
)
