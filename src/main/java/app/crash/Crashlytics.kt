package app.crash

import app.util.b_2
import vd.i_2

const val LIBRARY_NAME = "fire-cls-ktx"

val b_2.crashlytics: i_2
    get() {
        val crashlytics = i_2.d()
        return crashlytics
    }

/**
 * Applies init to a new CrashKeys wrapping this instance.
 */
fun i_2.configure(init: CrashKeys.() -> Unit) {
    CrashKeys(this).init()
}
