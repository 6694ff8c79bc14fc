package com.talribex.community.service.model

/** The body of a post vote; [direction] is a [VoteDirection.raw]. */
data class PostVote(
    val id: String,
    val direction: Int,
)
