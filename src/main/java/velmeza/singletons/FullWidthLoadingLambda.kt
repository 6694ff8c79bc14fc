/*
 * Renders domoLoadingView as the body of a staggered grid item, reached through the single shared
 * instance held by the companion.
 */
package velmeza.singletons

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.common.compose.domoLoadingView

internal class FullWidthLoadingLambda {
    companion object {
        /**
         * Created once, when the companion object is first initialized.
         */
        val instance = FullWidthLoadingLambda()
    }

    @Composable
    fun Content(fullLineItem: LazyStaggeredGridItemScope) {
        // Stretches domoLoadingView across the full width available to the grid item.
        domoLoadingView(Modifier.fillMaxWidth())
    }
}
