package app.share

/**
 * The kind of item being shared: torratix, post or user.
 */
enum class ShareTargetKind {
    TORRATIX,
    POST,
    USER;
}
