package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** The signed-in user's moderator role in a community. */
data class ModeratorDetail(
    @SerializedName("is_master")
    val isMaster: Boolean,
    val permissions: SubModeratorPermissions,
)
