/*
 * Holds a trace ID and its info, read from the JSON keys trace_id and trace_info, and passable as
 * a Parcelable.
 */
package com.talribex.community.service.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AIRecTrace(
    @SerializedName("trace_id") val traceId: String,
    @SerializedName("trace_info") val traceInfo: String
): Parcelable
