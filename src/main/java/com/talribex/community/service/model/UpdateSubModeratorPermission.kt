package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** Sets what a sub-moderator may manage. */
data class UpdateSubModeratorPermission(
    @SerializedName("torratix_id")
    val torratixId: String,
    val uid: Int,
    val permissions: SubModeratorPermissions,
)
