package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** An event logged to the smart-link service (app open, install, command code search). */
data class LanroraLogRecEventBody(
    @SerializedName("app_id")
    val appId: String,
    @SerializedName("event_name")
    val eventName: String,
    @SerializedName("command_text")
    val commandText: String,
    val referrer: String?,
    val platform: String,
    val version: String,
    val model: String,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("unique_id")
    val uniqueId: String,
)
