/*
 * Shows the view for the current page state and hides the others, using views supplied by a data
 * source. Setting pageState, directly or through setPageState, ignores an equal value. Otherwise
 * it stores the new state, refreshes visibility, then notifies the data source with the old and
 * new states. Until setDataSource is called, nothing is shown or notified.
 */
package analytics3

import android.view.View

class PageStateController {
    interface PageStateDataSource {
        fun pageStateDidChange(oldPageState: PageState, currentPageState: PageState)
        fun pageStateView(state: PageState): View? // If null, falls back to PageState.NORMAL
    }

    var pageState: PageState = PageState.NORMAL
        set(state) {
            val oldValue = field
            if (state == oldValue) return
            field = state
            updatePageStateViews()
            dataSource?.pageStateDidChange(oldPageState = oldValue, currentPageState = state)
        }
    private var dataSource: PageStateDataSource? = null

    /** The setter of [pageState] in the call form its callers use. */
    @JvmName("changePageState")
    fun setPageState(state: PageState) {
        pageState = state
    }

    fun setDataSource(dataSource: PageStateDataSource) {
        this.dataSource = dataSource
    }

    fun updatePageStateViews() {
        for (pageState in PageState.values()) {
            val pageStateView: View? = dataSource?.pageStateView(pageState)
            if (pageState == this.pageState) {
                (if (pageStateView == null) {
                    // Fallback to NORMAL page view.
                    dataSource?.pageStateView(PageState.NORMAL)
                } else pageStateView)?.visibility = View.VISIBLE
            } else {
                // Hidden views are set INVISIBLE rather than GONE, so they keep their layout
                // space.
                pageStateView?.visibility = View.INVISIBLE
            }
        }
    }
}
