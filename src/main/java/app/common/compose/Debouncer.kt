/*
 * Runs an event only if 300 ms have passed since the previous handle call.
 */
package app.common.compose

class Debouncer : Debounceable {

    private var lastEventTime = 0L

    override fun handle(event: () -> Unit) {
        if ((now() - lastEventTime) >= INTERVAL_MS) {
            event()
        }

        // This is reset even when the event is dropped, so steady rapid taps stay suppressed.
        lastEventTime = now()
    }


    fun now() = System.currentTimeMillis()

    companion object {
        const val INTERVAL_MS = 300L
    }

}
