package com.talribex.community.service.model

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.talribex.community.R

/** Who may put a content tag on a post. */
enum class CommunityTagPermissionType(val raw: Int, @StringRes val stringResId: Int) {
    @SerializedName("0")
    ALL(0, R.string.content_tag_permission_all),

    @SerializedName("1")
    MOD_ONLY(1, R.string.content_tag_permission_mod_only),
}
