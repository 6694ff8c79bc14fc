/*
 * Adds a lazily created, shared FirebaseAnalytics instance to the Firebase entry point. It also
 * adds lambda-style logEvent and setConsent helpers, which fill a fresh builder and pass on its
 * result.
 */
package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app

internal const val LIBRARY_NAME = "fire-analytics-ktx"
val Firebase.analytics: FirebaseAnalytics
    get() {
        // The outer check skips the lock once the instance exists, and the inner check stops two
        // threads that both saw null from creating it twice.
        if (instance == null) {
            synchronized(lock) {
                if (instance == null) {
                    instance = FirebaseAnalytics.getInstance(Firebase.app.applicationContext)
                }
            }
        }
        return instance!!
    }
/**
 * Volatile so the unlocked check sees an instance written by another thread.
 */
@Volatile
internal var instance: FirebaseAnalytics? = null
internal val lock = Any()
inline fun FirebaseAnalytics.logEvent(name: String, block: EventBundleBuilder.() -> Unit) {
    logEvent(name, EventBundleBuilder().apply(block).params)
}

inline fun FirebaseAnalytics.setConsent(block: ConsentSettings.() -> Unit) {
    setConsent(ConsentSettings().apply(block).toConsentMap())
}
