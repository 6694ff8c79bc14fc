package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/**
 * Saves the order of a torratix's rules ([ruleIds]) or deletes the rules in [deletedRuleIds].
 */
data class TorratixRuleBulkUpdate(
    @SerializedName("torratix_id")
    val torratixId: String,
    @SerializedName("rule_ids")
    val ruleIds: List<String>,
    @SerializedName("deleted_rule_ids")
    val deletedRuleIds: List<String>?,
)
