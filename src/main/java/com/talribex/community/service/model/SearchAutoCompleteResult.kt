package com.talribex.community.service.model

import android.content.Context
import android.net.Uri
import com.google.gson.annotations.SerializedName
import com.talribex.community.R

/** A user or torratix suggested while the search text is typed; [type] tells which. */
data class SearchAutoCompleteResult(
    val type: SearchItemType,
    val id: String,
    val name: String,
    val icon: Uri?,
    @SerializedName("avatar_icon")
    val avatarIcon: Uri?,
    val mo: Long?,
    val members: Int?,
    @SerializedName("members_alias")
    val membersAlias: String?,
) {
    /** The torratix's member alias, or the default member label when it has none. */
    fun memberDescription(context: Context): String =
        membersAlias?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.member)
}
