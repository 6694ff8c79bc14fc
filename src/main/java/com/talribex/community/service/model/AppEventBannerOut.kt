package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class AppEventBannerOut(
    val id: String,
    @SerializedName("publish_at")
    val publishAt: Date,
    @SerializedName("expires_at")
    val expiresAt: Date,
    @SerializedName("order_num")
    val orderNum: Int,
    @SerializedName("user_types")
    val userTypes: List<AppEventUserType>,
    val timer: Timer?,
) {
    /** How long a banner shows: until expiresAt, or fixDuration seconds from when it is first seen. */
    data class Timer(
        @SerializedName("timer_type")
        val timerType: AppEventBannerTimerType?,
        @SerializedName("fix_duration")
        val fixDuration: Long,
    )
}
