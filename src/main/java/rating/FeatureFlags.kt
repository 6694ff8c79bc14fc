/*
 * Exposes one flag check whose result is written as a constant false.
 */
package rating

object FeatureFlags {
    fun isEnabled(): Boolean = false
}
