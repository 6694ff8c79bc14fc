package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** The avatar mall: components by category, the user's saved avatars and the recommended outfits. */
data class AvatarMall(
    val categories: List<ComponentCategoryOut>,
    val history: List<DomoAvatarOut>,
    @SerializedName("recommend_outfits")
    val recommendOutfits: List<AvatarOutfitOut>,
) {
    fun filterLockedComponents(): List<String> = categories.flatMap { it.filterLockedComponents() }

    /** The mall components with the given ids, in the order of ids; unknown ids are skipped. */
    fun searchComponents(ids: List<String>): List<MallAvatarComponentOut> {
        val all = categories.flatMap { it.components }
        return ids.mapNotNull { id -> all.firstOrNull { it.id == id } }
    }
}
