/*
 * Exposes the Crashlytics singleton from Firebase and lets callers set custom keys inside a
 * CrashKeys receiver block.
 */
package app.crash

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

const val LIBRARY_NAME = "fire-cls-ktx"

val Firebase.crashlytics: FirebaseCrashlytics
    get() {
        return FirebaseCrashlytics.getInstance()
    }

fun FirebaseCrashlytics.configure(init: CrashKeys.() -> Unit) {
    CrashKeys(this).init()
}
