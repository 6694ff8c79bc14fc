package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** The AI artwork editor mode; only the advanced mode sets the seed and sampler. */
enum class VelmeZaMode {
    @SerializedName("simple")
    SIMPLE,
    @SerializedName("advanced")
    ADVANCED,
}
