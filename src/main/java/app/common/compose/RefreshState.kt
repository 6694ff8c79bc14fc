/*
 * Phases of a pull, from idle through pulling to refreshing.
 */
package app.common.compose

enum class RefreshState {
    DEFAULT,
    PULLING_DOWN,
    REACHED_THRESHOLD,
    REFRESHING
}
