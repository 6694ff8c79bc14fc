/*
 * Maps a torratix's posting limit between its JSON number and the enum, and gives each value a
 * localized label.
 */
package com.talribex.community.service.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.talribex.community.R

/** Who may post in a torratix. */
enum class PostingLimitType(val raw: Int) {
    @SerializedName("0")
    EVERYONE(0),
    @SerializedName("1")
    MEMBER_ONLY(1),
    @SerializedName("2")
    MOD_ONLY(2);

    /**
     * The when has no else branch, so a new constant won't compile until it gets a string here.
     */
    fun localizedName(context: Context): String = context.getString(
        when (this) {
            EVERYONE -> R.string.posting_limit_everyone
            MEMBER_ONLY -> R.string.posting_limit_member_only
            MOD_ONLY -> R.string.posting_limit_mod_only
        }
    )
}
