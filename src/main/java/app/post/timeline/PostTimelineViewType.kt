/*
 * Enumerates the two display modes a post timeline can take.
 */
package app.post.timeline

enum class PostTimelineViewType {
    TIMELINE,
    IMAGE_VIEWER;
}
