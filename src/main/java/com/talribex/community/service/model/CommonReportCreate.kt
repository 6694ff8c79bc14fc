/*
 * Holds a report being composed and turns it into the ReportBase request, replacing the ReportType
 * value with its code.
 */
package com.talribex.community.service.model

import report.ReportType
import android.net.Uri

/**
 * 通用举报请求数据类
 */
data class CommonReportCreate(
    val targetId: String,
    var reportType: ReportType,
    var content: String?,
    var images: List<Uri>
) {
    /**
     * Builds a new ReportBase from the current values, so reassigning the var fields later does
     * not change it.
     */
    fun toRequestParams(): ReportBase {
        return ReportBase(
            targetId = targetId,
            reportType = reportType.code,
            content = content,
            images = images,
        )
    }
}
