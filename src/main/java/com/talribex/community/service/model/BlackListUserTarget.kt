/*
 * Blacklist target that names a user by numeric uid, sent as user_id.
 */
package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

data class BlackListUserTarget(
    @SerializedName("user_id")
    val userId: Int,
) : BlackListTarget
