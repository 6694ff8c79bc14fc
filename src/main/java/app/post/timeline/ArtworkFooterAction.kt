package app.post.timeline

/**
 * Actions that can be performed on the footer of an AI artwork post.
 */
enum class ArtworkFooterAction {
    // user want to one more drawing
    ONE_MORE_DRAWING,

    // user want to lock a style
    LOCK_STYLE,

    // user want to copy the params
    COPY_PARAMS;
}
