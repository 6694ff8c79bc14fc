package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** The kind of an autocomplete search result. */
enum class SearchItemType {
    @SerializedName("user")
    USER,
    @SerializedName("torratix")
    TORRATIX,
}
