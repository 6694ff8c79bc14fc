/*
 * Lays out a RecyclerView like LinearLayoutManager, except that an IndexOutOfBoundsException
 * thrown during a layout pass is caught and logged instead of crashing.
 */
package com.talribex.community.common

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DataRefreshAsynchronousLinearLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (ex: IndexOutOfBoundsException) {
            Log.e(TAG, "Inconsistency detected")
        }

    }

    companion object {
        private const val TAG = "DataRefreshAsynchronous"
    }
}
