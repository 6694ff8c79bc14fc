package app.post.timeline

/** A button of the post footer: the moderator menu, share or comment. */
enum class PostAction {
    MOD,
    SHARE,
    COMMENT,
}
