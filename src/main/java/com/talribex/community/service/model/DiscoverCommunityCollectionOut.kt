package com.talribex.community.service.model

/** A titled collection of communities on the discover page, loaded a page at a time. */
data class DiscoverCommunityCollectionOut(
    val id: String,
    val title: String,
    var subdomos: List<Torratix>,
)
