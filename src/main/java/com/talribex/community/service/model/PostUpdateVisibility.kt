package com.talribex.community.service.model

/** Changes who can see a post. */
data class PostUpdateVisibility(
    val id: String,
    val visibility: PostVisibility,
)
