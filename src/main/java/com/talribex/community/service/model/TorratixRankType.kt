package com.talribex.community.service.model

/** The order of a torratix ranking. */
enum class TorratixRankType(val raw: Int) {
    RECENT_ACTIVITY(0),
}
