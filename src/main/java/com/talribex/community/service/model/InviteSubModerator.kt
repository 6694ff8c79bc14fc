/*
 * Invites user uid to moderate a torratix with the given permissions.
 */
package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

data class InviteSubModerator(
    @SerializedName("torratix_id")
    val torratixId: String,
    val uid: Int,
    val permissions: SubModeratorPermissions,
)
