/*
 * Holds three box-scoped composable lambdas, each with an empty body, so any of them fills a box
 * slot with nothing.
 */
package app.post.timeline

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

object PostTimelineFooterComposables {
    val footerLambda2: @Composable BoxScope.() -> Unit = {}

    val footerLambda3: @Composable BoxScope.() -> Unit = {}

    val footerLambda1: @Composable BoxScope.() -> Unit = {}
}
