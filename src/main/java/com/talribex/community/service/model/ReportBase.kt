package com.talribex.community.service.model

import android.net.Uri
import com.google.gson.annotations.SerializedName

/** The body of every report request; [reportType] is a report.ReportType code. */
data class ReportBase(
    @SerializedName("target_id")
    val targetId: String,
    @SerializedName("report_type")
    val reportType: Int,
    val content: String?,
    val images: List<Uri>,
)
