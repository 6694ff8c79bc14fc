package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** The rules of a torratix, in display order, with the torratix's name. */
data class TorratixRulesOut(
    val rules: List<TorratixRuleOut>,
    @SerializedName("torratix_name")
    val torratixName: String?,
)
