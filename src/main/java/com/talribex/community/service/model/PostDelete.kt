package com.talribex.community.service.model

/** The body of a post delete request. */
data class PostDelete(
    val id: String,
)
