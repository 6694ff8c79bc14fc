package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** Approves or removes posts; a removal may carry a reason (ModRemoveReasonType.raw, rule id, text). */
data class ModPostStatusIn(
    @SerializedName("post_ids")
    val postIds: List<String>,
    val status: ModProcessStatusUpdate,
    @SerializedName("reason_type")
    val reasonType: Int?,
    @SerializedName("reason_id")
    val reasonId: String?,
    @SerializedName("reason_text")
    val reasonText: String?,
)
