/*
 * Answer to a moderator post search: the timelines of the matching posts.
 */
package com.talribex.community.service.model

data class ModSearchPostResult(
    val posts: List<ModPostTimeline>,
)
