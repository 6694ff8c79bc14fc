/*
 * Shows a hundredths slider value with two decimals: 54 gives "0.54".
 */
package ai.artwork.dialog

internal object EtaFormatter {
    fun format(value: Float): String {
        return "%.2f".format(value.toInt() / 100f)
    }
}
