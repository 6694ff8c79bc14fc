/*
 * Holds a rule as returned for a torratix and maps it into a remove-reason picker entry tagged as
 * a torratix rule.
 */
package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName
import domo.manager.RemoveReasonPickerItemData

data class TorratixRuleOut(
    val id: String,
    var title: String,
    var description: String,
    @SerializedName("reporting_allowed")
    var reportingAllowed: Boolean,
    @SerializedName("reason_for_reporting")
    var reasonForReporting: String?,
    @SerializedName("order_num")
    val orderNum: Int,
) {
    /**
     * Shows the reason only when reporting is allowed and the reason is non-empty; allowed with
     * reason "" yields the title.
     */
    val reportContent: String get() {
        return if (reportingAllowed && !reasonForReporting.isNullOrEmpty()) reasonForReporting ?: title else title
    }

    fun toRemoveReasonPickerItemData(): RemoveReasonPickerItemData {
        return RemoveReasonPickerItemData(
            ModRemoveReasonType.TORRATIX_RULE,
            reportContent,
            id
        )
    }
}
