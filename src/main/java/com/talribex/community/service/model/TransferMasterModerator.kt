package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** Hands the master moderator role of a torratix to another user. */
data class TransferMasterModerator(
    @SerializedName("torratix_id")
    val torratixId: String,
    val uid: Int,
)
