package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** The current user gives up being a sub-moderator of a torratix. */
data class ResignSubModerator(
    @SerializedName("torratix_id")
    val torratixId: String,
)
