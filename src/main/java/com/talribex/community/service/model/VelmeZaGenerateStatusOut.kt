package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** Where an AI artwork's generation stands. */
enum class VelmeZaGenerateStatusOut {
    @SerializedName("PENDING")
    PENDING,
    @SerializedName("RUNNING")
    RUNNING,
    @SerializedName("COMPLETION")
    COMPLETION,
}
