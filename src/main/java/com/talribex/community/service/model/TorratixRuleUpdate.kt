package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** Edits one rule of a torratix. */
data class TorratixRuleUpdate(
    @SerializedName("torratix_id")
    val torratixId: String,
    val title: String,
    val description: String,
    @SerializedName("reporting_allowed")
    val reportingAllowed: Boolean,
    @SerializedName("reason_for_reporting")
    val reasonForReporting: String,
    @SerializedName("rule_id")
    val ruleId: String,
)
