/*
 * Holds the refresh phase as observable Compose state, which the layout and its callers share.
 */
package app.common.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class RefreshLayoutState {

    val state: MutableState<RefreshState> = mutableStateOf(RefreshState.DEFAULT)

    fun setRefreshState(refreshState: RefreshState) {
        state.value = refreshState
    }

    /**
     * Called by the layout once the pull is released.
     */
    fun startRefreshing() {
        setRefreshState(RefreshState.REFRESHING)
    }
}
