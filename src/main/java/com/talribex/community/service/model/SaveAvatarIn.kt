package com.talribex.community.service.model

/** Saves the user's avatar, buying the listed components first. */
data class SaveAvatarIn(
    val avatar: DomoAvatarIn,
    val purchases: List<PurchaseComponent>,
)
