package velmeza.singletons

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.common.compose.domoLoadingView

internal class FullLineDividerLambda {
    companion object {
        val instance = FullLineDividerLambda()
    }

    @Composable
    fun Content(fullLineItem: LazyStaggeredGridItemScope) {
        // Stretches showTimelineLoadingView across the full width available to the grid item.
        domoLoadingView(Modifier.fillMaxWidth())
    }
}
