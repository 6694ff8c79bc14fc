package app.crash

import vd.i_2

/**
 * Typed setters that pass each key and value straight to the wrapped instance, with no checks.
 */
class CrashKeys(val crashlytics: i_2) {

    fun setDouble(key: String, value: Double) {
        crashlytics.k(key, value)
    }

    fun setFloat(key: String, value: Float) {
        crashlytics.l(key, value)
    }

    fun setInt(key: String, value: Int) {
        crashlytics.m(key, value)
    }

    fun setLong(key: String, value: Long) {
        crashlytics.n(key, value)
    }

    fun setString(key: String, value: String) {
        crashlytics.o(key, value)
    }

    fun setBoolean(key: String, value: Boolean) {
        crashlytics.p(key, value)
    }

}
