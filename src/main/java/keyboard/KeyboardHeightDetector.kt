package keyboard

import android.app.Activity
import android.content.res.Resources
import android.graphics.Rect
import android.view.View

/**
 * Registers a global layout listener on the given root view, monitors keyboard
 * state changes and reports the estimated keyboard height in pixels.
 *
 * The keyboard height is estimated using the visible display frame:
 * ```
 * keyboardHeight = decorView.height - visibleFrame.bottom
 * ```
 */
class KeyboardHeightDetector(
    private val activity: Activity,
    activityRootView: View,
    private val listener: KeyboardHeightListener,
) {

    private val decorView: View = activity.window.decorView

    /**
     * Starts at -1 so a first measured height of 0 still counts as a change and is reported.
     */
    private var previousHeight: Int = -1

    /**
     * Only ever set to true. Once the difference has equalled the navigation bar height, that
     * height is subtracted from every later result.
     */
    private var keyboardVisible: Boolean = false

    init {
        // The listener is added once and not removed here, so it runs on every global layout of
        // the root view.
        activityRootView.viewTreeObserver.addOnGlobalLayoutListener {
            onGlobalLayout()
        }
    }


    private fun onGlobalLayout() {
        dispatchHeight(keyboardHeight)
    }

    private fun dispatchHeight(value: Int) {
        val oldHeight = previousHeight
        previousHeight = value

        // previousHeight is updated before this check, so repeated layouts with the same height
        // never call the listener.
        if (oldHeight == value) return

        listener.onKeyboardHeightChanged(value)
    }

    /**
     * Returns the estimated keyboard height in pixels.
     *
     * The value represents the difference between:
     * - total decor view height
     * - visible display height
     *
     * Implementation details:
     * - Uses [View.getWindowVisibleDisplayFrame] to retrieve the visible area.
     * - Once the difference has matched the navigation bar height, that height
     *   is subtracted from the result.
     */
    val keyboardHeight: Int
        get() {
            val visibleFrame = Rect()

            decorView.getWindowVisibleDisplayFrame(visibleFrame)

            // Visible display frame bottom represents the boundary of the non-IME area
            // (including system navigation bars when present).
            val visibleBottom = visibleFrame.bottom

            val fullHeight = decorView.height

            // Example: decor height 2400, visible bottom 2274 and navigation bar 126 give a
            // difference of 126, which sets keyboardVisible and reports 0. A later visible bottom
            // of 1400 gives 1000 and reports 874.
            val heightDifference = fullHeight - visibleBottom

            val resources = activity.resources

            // System navigation bar height
            val navigationBarHeight = getNavigationBarHeight(resources)

            /*
             * The height difference may equal the navigation bar height,
             * i.e. the navigation bar is counted in the difference.
             * We treat this as the keyboard being visible.
             */
            if (
                heightDifference == navigationBarHeight
            ) {
               keyboardVisible = true
            }

            // Until keyboardVisible is set, the reported height includes any navigation bar inset.
            val keyboardHeight = if (keyboardVisible) {
                // Subtract navigation bar height to avoid over-reporting keyboard height.
                heightDifference - navigationBarHeight
            } else {
                heightDifference
            }

            return keyboardHeight
        }

    /**
     * Queries the system navigation bar height.
     *
     * Implementation:
     * - Looks up the platform resource `navigation_bar_height`.
     * - Returns 0 if the resource does not exist.
     * - Uses [Resources.getDimensionPixelSize] to respect display density.
     */
    private fun getNavigationBarHeight(
        resources: Resources,
    ): Int {
        val resourceId = resources.getIdentifier(
            "navigation_bar_height",
            "dimen",
            "android",
        )

        // getIdentifier returns 0 when the resource is absent, so 0 is used as the height.
        val result = if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }

        return result
    }

    /**
     * Callback interface for receiving keyboard height updates.
     */
    fun interface KeyboardHeightListener {

        /**
         * Invoked when the keyboard height changes.
         *
         * @param height the estimated keyboard height in pixels.
         */
        fun onKeyboardHeightChanged(height: Int)
    }
}
