package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** Whether a post is shown normally or was removed by a moderator. */
enum class PostStatus(val raw: Int) {
    @SerializedName("0")
    NORMAL(0),
    @SerializedName("1")
    MOD_REMOVED(1);
}
