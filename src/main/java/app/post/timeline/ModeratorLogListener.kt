package app.post.timeline

/**
 * Click callbacks for moderator log entries; reason and content are never null.
 */
interface ModeratorLogListener {
    fun onClickLogModeratorIcon(position: Int)
    fun onClickLogRemoveReasonDescription(reason: String, content: String)
}
