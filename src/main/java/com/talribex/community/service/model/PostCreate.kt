package com.talribex.community.service.model

import android.net.Uri
import com.google.gson.annotations.SerializedName

/** Creates a post; [type] is a PostType raw number. */
data class PostCreate(
    @SerializedName("torratix_id")
    val torratixId: String,
    val title: String,
    val type: Int,
    val images: List<DomoImage>,
    val content: Uri?,
    @SerializedName("markdown_text")
    val markdownText: String?,
    val tags: List<String>,
)
