package com.talribex.community.service.model

/** One ranking list: the subdomos of a topic, best first. */
data class TorratixRankOut(
    val topic: Int?,
    val subdomos: List<UserTorratix>,
)
