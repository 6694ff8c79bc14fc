/*
 * Shows domoLoadingView centered both ways inside a box spanning the item's width, while
 * FullWidthLoadingLambda instead stretches the loader itself.
 */
package velmeza.singletons

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.common.compose.domoLoadingView

internal class LoadingIndicatorLambda {
    @Composable
    fun Content(fullLineItem: LazyStaggeredGridItemScope) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Called without a modifier, so the loader keeps the size it gives itself while the
            // Box centers it.
            domoLoadingView()
        }
    }

    companion object {
        val instance = LoadingIndicatorLambda()
    }
}
