package app.transition

import androidx.annotation.MainThread
import coil.request.ImageResult

/**
 * Performs a transition between the target's current drawable and the drawable
 * of an [ImageResult].
 */
interface Transition {

    /**
     * Perform the transition animation.
     *
     * This is invoked on the main thread.
     */
    @MainThread
    fun transition()

    /** Creates [Transition] instances. */
    fun interface TransitionFactory {

        // The returned transition holds this target and result until it runs.
        fun create(target: VelmeZaEditorCallbacks, result: ImageResult): Transition

        // CrossfadeFactory falls back to this default for error results and memory-cache hits.
        companion object {
            /** A factory that always returns a [Transition] that immediately sets the target's drawable. */
            @JvmField
            val DEFAULT: TransitionFactory = ImmediateTransition.ImmediateFactory()
        }
    }
}
