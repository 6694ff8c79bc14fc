/*
 * Sets or clears a post's sticky flag, as a moderator.
 */
package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

data class ModStickyPostUpdate(
    @SerializedName("post_id")
    val postId: String,
    @SerializedName("is_sticky")
    val isSticky: Boolean,
)
