/*
 * Two vertical scroll directions, up and down, carrying no extra data.
 */
package timeline

enum class ScrollDirection {
    UP,
    DOWN
}
