package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** Edits one content tag of a torratix. */
data class TorratixTagUpdate(
    val id: String,
    @SerializedName("torratix_id")
    val torratixId: String,
    val name: String,
    val color: TorratixTagColor,
    @SerializedName("permission_type")
    val permissionType: CommunityTagPermissionType,
)
