/*
 * Typed setters that forward each key-value pair to the matching setCustomKey overload of the
 * wrapped Crashlytics instance. The class is the receiver of the configure block, so keys can be
 * set there without naming the instance.
 */
package app.crash

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashKeys(val crashlytics: FirebaseCrashlytics) {

    fun setDouble(key: String, value: Double) {
        crashlytics.setCustomKey(key, value)
    }

    fun setFloat(key: String, value: Float) {
        crashlytics.setCustomKey(key, value)
    }

    fun setInt(key: String, value: Int) {
        crashlytics.setCustomKey(key, value)
    }

    fun setLong(key: String, value: Long) {
        crashlytics.setCustomKey(key, value)
    }

    fun setString(key: String, value: String) {
        crashlytics.setCustomKey(key, value)
    }

    fun setBoolean(key: String, value: Boolean) {
        crashlytics.setCustomKey(key, value)
    }

}
