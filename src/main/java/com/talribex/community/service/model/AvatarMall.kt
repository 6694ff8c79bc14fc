package com.talribex.community.service.model

/** The avatar mall: components by category and the user's saved avatars. */
data class AvatarMall(
    val categories: List<ComponentCategoryOut>,
    val history: List<DomoAvatarOut>,
) {
    fun filterLockedComponents(): List<String> = categories.flatMap { it.filterLockedComponents() }

    /** The mall components with the given ids, in the order of ids; unknown ids are skipped. */
    fun searchComponents(ids: List<String>): List<MallAvatarComponentOut> {
        val all = categories.flatMap { it.components }
        return ids.mapNotNull { id -> all.firstOrNull { it.id == id } }
    }
}
