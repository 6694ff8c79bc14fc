package com.talribex.community.service.model

/** The answer to marking a torratix as a favourite or not. */
data class TorratixFavoriteOut(
    val favorite: Boolean,
)
