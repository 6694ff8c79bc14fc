/*
 * Builds a CrossfadeDrawable that runs from the target's current drawable to the result's
 * drawable, then passes it to the target's success or error callback. The nested factory decides
 * for each result whether to crossfade or to fall back to Transition.TransitionFactory.DEFAULT,
 * which produces an ImmediateTransition. Both the transition and the factory validate the duration
 * when they are constructed.
 */
package app.transition

import coil.drawable.CrossfadeDrawable
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult
import coil.decode.DataSource

/**
 * A [Transition] that crossfades from the target's current drawable to `result.drawable`.
 *
 * @param durationMillis The duration of the crossfade transition in milliseconds.
 * @param preferExactIntrinsicSize Passed on to the [CrossfadeDrawable].
 */
class CrossfadeTransition @JvmOverloads constructor(
    private val target: VelmeZaEditorCallbacks,
    private val result: ImageResult,
    val durationMillis: Int = 100,
    val preferExactIntrinsicSize: Boolean = false,
) : Transition {

    init {
        // require throws IllegalArgumentException for zero or negative durations, so a bad value
        // fails at construction rather than when the transition runs.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        // fadeStart is true for every error result and for a success whose placeholder was not
        // memory cached; only a success with a cached placeholder gets false.
        val drawable = CrossfadeDrawable(
            start = target.drawable,
            end = result.drawable,
            scale = result.request.scale,
            durationMillis = durationMillis,
            fadeStart = result !is SuccessResult || !result.isPlaceholderCached,
            preferExactIntrinsicSize = preferExactIntrinsicSize
        )
        // The same crossfade drawable goes to onSuccess or onError depending on the result type.
        if (result is SuccessResult) {
            target.onSuccess(drawable)
        } else if (result is ErrorResult) {
            target.onError(drawable)
        }
    }

    /**
     * A [Transition.TransitionFactory] that creates [CrossfadeTransition]s.
     *
     * Results that are not successful or come from the memory cache get the default transition.
     */
    class CrossfadeFactory @JvmOverloads constructor(
        val durationMillis: Int = 100,
        val preferExactIntrinsicSize: Boolean = false,
    ) : Transition.TransitionFactory {

        /**
         * Same check as the transition, applied when the factory is built so a bad duration fails
         * before any request runs.
         */
        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(
            target: VelmeZaEditorCallbacks,
            result: ImageResult
        ): Transition {
            // Any non-success result, errors included, is handed to the immediate default instead
            // of a crossfade.
            if (result !is SuccessResult) {
                return Transition.TransitionFactory.DEFAULT.create(target, result)
            }
            // For example, a SuccessResult whose dataSource is MEMORY_CACHE gets an
            // ImmediateTransition, while the same success loaded from another source crossfades.
            if (result.dataSource == DataSource.MEMORY_CACHE) {
                return Transition.TransitionFactory.DEFAULT.create(target, result)
            }

            return CrossfadeTransition(
                target = target,
                result = result,
                durationMillis = durationMillis,
                preferExactIntrinsicSize = preferExactIntrinsicSize,
            )
        }

        /**
         * Factories with the same duration and size preference compare equal, matching hashCode.
         */
        override fun equals(other: Any?) = other is CrossfadeFactory &&
            durationMillis == other.durationMillis &&
            preferExactIntrinsicSize == other.preferExactIntrinsicSize

        override fun hashCode(): Int {
            var result = durationMillis
            // For example, durationMillis 100 and preferExactIntrinsicSize false give 31 * 100 +
            // 1237 = 4337, since false hashes to 1237 on the JVM.
            result = 31 * result + preferExactIntrinsicSize.hashCode()
            return result
        }
    }
}
