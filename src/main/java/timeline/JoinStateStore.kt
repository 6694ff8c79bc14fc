package timeline

/**
 * join state for the timeline
 */
interface JoinStateStore {

    val isJoinAllowed: Boolean

    fun setJoinAllowed(allowed: Boolean)

    fun addJoinedPost(postId: String)

    fun clearJoinedPosts()

    /**
     * True when no post id has been added since the last clear.
     */
    val isJoinedPostsEmpty: Boolean
}
