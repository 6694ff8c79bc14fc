package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** The visibility a post is created or updated with, sent by the raw numbers of [PostVisibility]. */
enum class PostVisibilityCreate(val raw: Int) {
    @SerializedName("10")
    PUBLIC(10),
    @SerializedName("0")
    ONLY_MYSELF(0);
}
