/*
 * Favorites or unfavorites group groupId of a torratix, as the favorite flag says.
 */
package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

data class FavoriteVelmeZaModelBodyV2(
    @SerializedName("torratix_id")
    val torratixId: String,
    val favorite: Boolean,
    @SerializedName("group_id")
    val groupId: Int,
)
