/*
 * Sends info, warning and error messages to Android Log under one fixed tag.
 */
package iap

import android.util.Log

object IapLogger {
    private const val TAG = "[IAP]"

    fun logInfo(msg: String) {
        Log.i(TAG, msg)
    }

    fun logWarning(msg: String) {
        Log.w(TAG, msg)
    }

    fun logError(msg: String) {
        Log.e(TAG, msg)
    }
}
