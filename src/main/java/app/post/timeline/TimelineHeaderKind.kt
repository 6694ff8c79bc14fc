/*
 * Lists three header kinds, the TimelineHeaderItem entries without checkbox or visibility.
 */
package app.post.timeline

enum class TimelineHeaderKind {
    USER,
    TORRATIX,
    MORE
}
