package cool.domo.community.android.purchase

import android.view.View
import iap.PayState

/**
 * Holds one PayState, starting at NORMAL. On each real change it makes the data source's view for
 * the new state visible and hides the other views, then reports the old and new values.
 */
class PayStateMachine {

    interface PayStateDataSource {
        fun payStateView(state: PayState): View?
        fun payStateDidChange(oldValue: PayState, value: PayState)
    }

    private var state: PayState = PayState.NORMAL

    val payState: PayState
        get() = state

    private var dataSource: PayStateDataSource? = null

    fun updateViews() {
        val pay = state
        for (statusEntry in PayState.values()) {
            val statusView = dataSource?.payStateView(statusEntry)
            if ((statusEntry == pay)) {
                // if there is no view, show normal view
                val stateView = statusView ?: dataSource?.payStateView(PayState.NORMAL)
                stateView?.visibility = View.VISIBLE
            } else {
                statusView?.visibility = View.INVISIBLE
            }
        }
    }

    fun setDataSource(dataSource: PayStateDataSource) {
        this.dataSource = dataSource
    }

    fun setPayState(state: PayState) {
        val oldValue = this.state
        // Setting the current state again returns early, so views are not touched and no change is
        // reported.
        if (state == oldValue)  return
        this.state = state
        updateViews()
        // Views are updated before this callback, so the data source sees them already switched.
        dataSource?.payStateDidChange(oldValue, state)
    }

}
