package com.talribex.community.service.model

/** The id of the post or comment to delete. */
data class DeleteBase(
    val id: String,
)
