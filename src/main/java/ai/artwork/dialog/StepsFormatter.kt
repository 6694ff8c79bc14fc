/*
 * Truncates the slider value and clamps it to 1..150, so 200.7 shows "150".
 */
package ai.artwork.dialog

import kotlin.math.max
import kotlin.math.min

internal object StepsFormatter {
    fun format(value: Float): String {
        val steps = max(1, min(150, value.toInt()))
        return steps.toString()
    }
}
