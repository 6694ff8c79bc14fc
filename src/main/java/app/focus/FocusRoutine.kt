package app.focus

import hardware.Focuser
import result.FocusResult
import kotlinx.coroutines.runBlocking

/**
 * Blocks the calling thread until the focus operation has finished.
 */
fun Focuser.focus(): FocusResult {
    // runBlocking parks this thread, so calling it inside a coroutine stalls that thread.
    return runBlocking {
        awaitFocus().result
    }
}
