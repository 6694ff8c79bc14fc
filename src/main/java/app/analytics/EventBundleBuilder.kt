/*
 * Wraps an Android Bundle in typed put methods so event parameters can be filled inside a builder
 * lambda and then read back through params.
 */
package app.analytics

import android.os.Bundle

class EventBundleBuilder {
    val params = Bundle()
    fun putDouble(key: String, value: Double) {
        params.putDouble(key, value)
    }

    fun putLong(key: String, value: Long) {
        params.putLong(key, value)
    }

    fun putBundle(key: String, value: Bundle) {
        params.putBundle(key, value)
    }

    fun putString(key: String, value: String) {
        params.putString(key, value)
    }

    /**
     * Bundle is Parcelable, so an array of bundles is stored as a Parcelable array.
     */
    fun putBundleArray(key: String, value: Array<Bundle>) {
        params.putParcelableArray(key, value)
    }

}
