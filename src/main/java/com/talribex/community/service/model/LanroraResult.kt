package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** The smart-link service's answer; linkData holds the parameters of a matched link. */
data class LanroraResult(
    val data: Data?,
) {
    data class Data(
        @SerializedName("link_data")
        val linkData: List<LinkData>?,
    )

    data class LinkData(
        val key: String,
        val value: String?,
    )
}
