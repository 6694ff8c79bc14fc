/*
 * Works like CompleteBridge: each non-empty posted message invokes onComplete, and empty ones are
 * ignored.
 */
package webbridge

import android.util.Log
import android.webkit.JavascriptInterface

class DoneBridge (
    val onComplete: () -> Unit
) {

    @JavascriptInterface
    fun postMessage(message: String) {
        Log.d("message", message)
        if (message == "") return
        onComplete()
    }
}
