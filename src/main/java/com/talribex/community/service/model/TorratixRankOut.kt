package com.talribex.community.service.model

import com.talribex.community.model.Topic

/** One ranking list: the subdomos of a topic (null: all topics), best first. */
data class TorratixRankOut(
    val topic: Topic?,
    val subdomos: List<Torratix>,
)
