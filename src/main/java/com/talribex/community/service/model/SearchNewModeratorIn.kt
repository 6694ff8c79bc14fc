package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** Looks up a user by id as a candidate sub-moderator of a torratix. */
data class SearchNewModeratorIn(
    @SerializedName("torratix_id")
    val torratixId: String,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("is_master")
    val isMaster: Boolean,
)
