/*
 * Shows a tenths slider value with one decimal: 75 gives "7.5".
 */
package ai.artwork.dialog

internal object CfgScaleFormatter {
    fun format(value: Float): String {
        return "%.1f".format(value.toInt() / 10f)
    }
}
