/*
 * Holds one preset for the whole process; any code can read or replace it.
 */
package app.community

object VelmeZaPresetHolder {
    var latestPreset: VelmeZaPreset? = null
}
