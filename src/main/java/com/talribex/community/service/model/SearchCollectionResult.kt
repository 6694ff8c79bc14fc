/*
 * Groups the posts, subdomos and users that one search returned.
 */
package com.talribex.community.service.model

/** Everything a submitted search found. */
data class SearchCollectionResult(
    val posts: List<PostTimeline>,
    val subdomos: List<UserTorratix>,
    val users: List<SearchUserOut>,
) {
    /**
     * True only when all three lists are empty.
     */
    fun isEmpty(): Boolean = posts.isEmpty() && subdomos.isEmpty() && users.isEmpty()
}
