package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** The generation queue: fast (costs coins) or relaxed (free). */
enum class VelmeZaChannel {
    @SerializedName("fast")
    FAST,
    @SerializedName("relax")
    RELAX,
}
