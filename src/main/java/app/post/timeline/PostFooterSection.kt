/*
 * Enumerates five footer sections: user, torratix, join, more and visibility.
 */
package app.post.timeline

enum class PostFooterSection {
    USER,
    TORRATIX,
    JOIN,
    MORE,
    VISIBILITY;
}
