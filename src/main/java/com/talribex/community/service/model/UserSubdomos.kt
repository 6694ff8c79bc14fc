package com.talribex.community.service.model

/** The subdomos the user moderates and those the user joined. */
data class UserSubdomos(
    var moderating: List<UserTorratix>,
    var joined: List<UserTorratix>,
) {
    fun count(): Int = moderating.size + joined.size
}
