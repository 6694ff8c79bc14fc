package app.post.timeline

/** A tap in a post's header: the community, the author, the visibility badge, the more button or the join button. */
enum class PostHeaderAction {
    TORRATIX,
    USER,
    VISIBILITY,
    MORE,
    JOIN,
}
