// Stand-in for Firebase Crashlytics: no crash backend here, so user ids and custom keys are
// accepted and dropped.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    fun setUserId(identifier: String) {}

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {}

    fun setCustomKey(key: String, value: Double) {}
    fun setCustomKey(key: String, value: Float) {}
    fun setCustomKey(key: String, value: Int) {}
    fun setCustomKey(key: String, value: Long) {}
    fun setCustomKey(key: String, value: String) {}
    fun setCustomKey(key: String, value: Boolean) {}

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
