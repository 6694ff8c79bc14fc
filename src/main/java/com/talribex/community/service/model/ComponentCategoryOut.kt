/*
 * Parcelable avatar component category with a helper that pulls out component ids by their unlock
 * flag.
 */
package com.talribex.community.service.model

import kotlinx.parcelize.Parcelize

@Parcelize
data class ComponentCategoryOut(
    val id: AvatarCategory?,
    val components: List<MallAvatarComponentOut>,
) : android.os.Parcelable {

    /**
     * Returns ids of components whose unlock is true, in list order, or an empty list if none
     * match.
     */
    fun filterLockedComponents(): List<String> {
        return components.filter { it.unlock }.map { it.id }
    }
}
