package com.talribex.community.service.model

/** Users and communities to add to the blacklist in one request. */
data class BlackListIn(
    val targets: List<BlackListTarget>,
)

/** A blacklist entry to add or remove: a user or a community. */
sealed interface BlackListTarget
