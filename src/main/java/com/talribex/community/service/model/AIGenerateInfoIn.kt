/*
 * Request body listing the posts whose generation info is wanted.
 */
package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

data class AIGenerateInfoIn(
    @SerializedName("post_ids")
    val postIds: List<String>,
)
