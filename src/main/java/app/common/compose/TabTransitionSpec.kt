/*
 * Picks the colour animation spec for a Boolean transition: a false-to-true segment runs 150 ms
 * after a 100 ms delay, and any other segment runs 100 ms at once, both with linear easing.
 */
package app.common.compose

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color

private object TabTransitionSpec : (Transition.Segment<Boolean>) -> FiniteAnimationSpec<Color> {
    override fun invoke(segment: Transition.Segment<Boolean>): FiniteAnimationSpec<Color> {
        return if (with(segment) { false isTransitioningTo true }) {
            tween(150, 100, easing = LinearEasing)
        } else {
            tween(100, 0, easing = LinearEasing)
        }
    }
}
