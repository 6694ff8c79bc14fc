/*
 * Swaps the result's drawable onto the target with no animation, calling onSuccess or onError by
 * result type. Its factory is the one Transition.TransitionFactory.DEFAULT holds and that
 * CrossfadeFactory falls back to.
 */
package app.transition

import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

/**
 * A [Transition] that immediately sets the target's drawable.
 */
class ImmediateTransition(
    private val target: VelmeZaEditorCallbacks,
    private val result: ImageResult,
) : Transition {

    override fun transition() {
        if (result is SuccessResult) {
            target.onSuccess(result.drawable)
        } else if (result is ErrorResult) {
            target.onError(result.drawable)
        }
    }

    /** A [Transition.TransitionFactory] that creates [ImmediateTransition]s. */
    class ImmediateFactory : Transition.TransitionFactory {

        override fun create(target: VelmeZaEditorCallbacks, result: ImageResult): Transition {
            return ImmediateTransition(target, result)
        }

        /**
         * The factory has no state, so every instance equals every other and they share the
         * class-based hash.
         */
        override fun equals(other: Any?) = other is ImmediateFactory

        override fun hashCode(): Int = ImmediateFactory::class.java.hashCode()
    }
}
