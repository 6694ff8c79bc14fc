package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** Saves the order of a torratix's content tags. */
data class TorratixTagBulkUpdate(
    @SerializedName("torratix_id")
    val torratixId: String,
    @SerializedName("tag_ids")
    val tagIds: List<String>,
)
