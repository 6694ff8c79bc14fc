package app.post.timeline

/**
 * Click callbacks for moderator log entries; description and reason are never null.
 */
interface ModeratorLogListener {
    fun onClickLogModeratorIcon(uid: Int)
    fun onClickLogRemoveReasonDescription(description: String, reason: String)
}
