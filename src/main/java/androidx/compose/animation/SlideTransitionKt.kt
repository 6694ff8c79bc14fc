/*
 * Top-level extension functions that give slide transitions for AnimatedContent default settings
 * and then forward every argument to the scope's own member. The default spec is a spring whose
 * visibility threshold is IntOffset.VisibilityThreshold, and the default offset lambda returns the
 * full-slide distance unchanged.
 */
package androidx.compose.animation

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.ui.unit.IntOffset

/**
 * Slide the [androidx.compose.animation.AnimatedContent] into container.
 *
 * @return [EnterTransition].
 */
fun <S> AnimatedContentTransitionScope<S>.slideIntoContainer(
    towards: AnimatedContentTransitionScope.SlideDirection,
    animationSpec: FiniteAnimationSpec<IntOffset> =
        spring(visibilityThreshold = IntOffset.VisibilityThreshold),
    initialOffset: (offsetForFullSlide: Int) -> Int = { it }
): EnterTransition {
    // Kotlin picks the scope's member of the same name over this extension, so this call forwards
    // to that member instead of recursing.
    return slideIntoContainer(towards, animationSpec, initialOffset)
}

/**
 * Slide the [androidx.compose.animation.AnimatedContent] out of container.
 *
 * @return [ExitTransition].
 */
fun <S> AnimatedContentTransitionScope<S>.slideOutOfContainer(
    towards: AnimatedContentTransitionScope.SlideDirection,
    animationSpec: FiniteAnimationSpec<IntOffset> =
        spring(visibilityThreshold = IntOffset.VisibilityThreshold),
    targetOffset: (offsetForFullSlide: Int) -> Int = { it }
): ExitTransition {
    // This forwards to the member function in the same way as slideIntoContainer.
    return slideOutOfContainer(towards, animationSpec, targetOffset)
}
