/*
 * Keeps one shared instance whose three grid-item lambdas each hand their
 * LazyStaggeredGridItemScope receiver to the matching helper's shared instance: full-width loader,
 * empty timeline view or centered loading indicator.
 */
package velmeza.singletons

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable

internal class ComposableSingletons {
    companion object {
        val instance = ComposableSingletons()
    }

    /**
     * Each val is built once per ComposableSingletons object, so reading it through instance
     * returns the same lambda every time.
     */
    val fullWidthLoadingLambda: @Composable LazyStaggeredGridItemScope.() -> Unit = {
        FullWidthLoadingLambda.instance.Content(this)
    }

    val emptyTimelineLambda: @Composable LazyStaggeredGridItemScope.() -> Unit = {
        EmptyTimelineLambda.instance.Content(this)
    }

    val loadingIndicatorLambda: @Composable LazyStaggeredGridItemScope.() -> Unit = {
        LoadingIndicatorLambda.instance.Content(this)
    }
}
