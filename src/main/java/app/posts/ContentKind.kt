/*
 * Gives posts and comments fixed integer codes through raw, 0 and 1.
 */
package app.posts

enum class ContentKind(val raw: Int) {
    POST(0),
    COMMENT(1),
}
