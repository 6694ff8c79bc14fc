/*
 * Saves an avatar as the chosen component ids plus color styles keyed by string.
 */
package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

data class DomoAvatarIn(
    @SerializedName("color_styles")
    val colorStyles: Map<String, String>,
    @SerializedName("component_ids")
    val componentIds: List<String>,
)
