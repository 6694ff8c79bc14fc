package com.talribex.community.service.model

/** The content tags of a torratix. */
data class TorratixTagsOut(
    val tags: List<TorratixTagOut>,
)
