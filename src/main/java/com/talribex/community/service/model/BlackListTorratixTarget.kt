/*
 * Blacklist target that names a torratix by id, sent as torratix_id.
 */
package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

data class BlackListTorratixTarget(
    @SerializedName("torratix_id")
    val torratixId: String,
) : BlackListTarget
