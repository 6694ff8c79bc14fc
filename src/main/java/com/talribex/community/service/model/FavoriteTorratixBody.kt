/*
 * Marks or unmarks a torratix as one of the user's favorites.
 */
package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

data class FavoriteTorratixBody(
    val favorite: Boolean,
    @SerializedName("torratix_id")
    val torratixId: String,
)
