/*
 * Lets a caller ask a scrollable view to smoothly scroll to its top.
 */
package timeline

interface ScrollToTopTarget {
    fun smoothScrollToTop()
}
