package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** App events; homeViewEvents maps a home feed key (such as "ai-artwork") to its banners. */
data class AppEventsOut(
    @SerializedName("home_view_events")
    val homeViewEvents: Map<String, List<AppEventBannerOut>>?,
)
