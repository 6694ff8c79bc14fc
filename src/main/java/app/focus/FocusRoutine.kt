package app.focus

import io.fotoapparat.hardware.Device
import io.fotoapparat.result.FocusResult
import kotlinx.coroutines.runBlocking

/**
 * Blocks the calling thread until the focus operation has finished.
 */
fun Device.focus(): FocusResult {
    // runBlocking parks this thread, so calling it inside a coroutine stalls that thread.
    return runBlocking {
        awaitSelectedCamera().autoFocus()
    }
}
