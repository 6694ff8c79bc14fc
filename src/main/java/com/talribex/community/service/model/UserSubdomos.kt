package com.talribex.community.service.model

/** The subdomos the user moderates and those the user joined. */
data class UserSubdomos(
    var moderating: List<UserTorratix>,
    var joined: List<UserTorratix>,
) {
    fun count(): Int = moderating.size + joined.size

    /** This page followed by the next one, as the list pages on. */
    fun merged(next: UserSubdomos) = UserSubdomos(moderating + next.moderating, joined + next.joined)
}
