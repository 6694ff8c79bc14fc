/*
 * Names five timeline header elements, including a checkbox and visibility marker.
 */
package app.post.timeline

enum class TimelineHeaderItem {
    USER, TORRATIX, CHECKBOX, MORE, VISIBILITY,
}
