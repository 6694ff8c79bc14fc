/*
 * Contract for running a callback under some caller-chosen throttling rule.
 */
package app.common.compose

interface Debounceable {
    fun handle(event: () -> Unit)

    companion object
}
