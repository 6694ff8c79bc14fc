package com.talribex.community.service.model

import report.ReportType

/** A report that a torratix member broke one of its rules; [content] names the rule. */
data class TorratixRuleReportCreate(
    val targetId: String,
    val content: String,
) {
    fun toRequestParams(): ReportBase = ReportBase(
        targetId = targetId,
        reportType = ReportType.OTHER.code,
        content = content,
        images = listOf(),
    )
}
