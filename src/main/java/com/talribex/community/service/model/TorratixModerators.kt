package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** The moderators of a torratix and how many more sub-moderators it may have. */
data class TorratixModerators(
    val tips: String?,
    @SerializedName("master_moderators")
    var _masterModerators: List<TorratixModerator>,
    @SerializedName("sub_moderators")
    var subModerators: List<TorratixModerator>,
    @SerializedName("remaining_new_sub_moderator_count")
    val remainingNewSubModeratorCount: Int,
    @SerializedName("max_sub_moderator_count")
    val maxSubModeratorCount: Int,
) {
    /** The master moderators who accepted the role; pending invitations are left out. */
    val acceptedMasterModerators: List<TorratixModerator>
        get() = _masterModerators.filter { it.status == null || it.status == ModeratorStatus.ACCEPTED }
}
