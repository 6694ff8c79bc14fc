package com.talribex.community.service.model

import android.net.Uri
import com.google.gson.annotations.SerializedName

/** A moderator's edit of community info; null fields stay unchanged. */
data class ModCommunityUpdate(
    @SerializedName("torratix_id")
    val modCommunityId: String,
    val icon: Uri?,
    @SerializedName("banner_image")
    val bannerImage: DomoImage?,
    val description: String?,
    @SerializedName("members_alias")
    val membersAlias: String?,
    @SerializedName("moderators_alias")
    val moderatorsAlias: String?,
)
