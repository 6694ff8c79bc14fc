package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName
import com.talribex.community.model.PostType

/** Changes either the allowed post types or the posting limit of a community; the other is null. */
data class AllowedPostTypeUpdate(
    @SerializedName("torratix_id")
    val torratixId: String,
    @SerializedName("allowed_post_types")
    val allowedPostType: List<PostType>?,
    @SerializedName("posting_limit")
    val postingLimit: PostingLimitType?,
)
