// Stand-in for Firebase Analytics: no analytics backend here, so events, consent and user
// properties are accepted and dropped.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    enum class ConsentType { AD_STORAGE, ANALYTICS_STORAGE }
    enum class ConsentStatus { GRANTED, DENIED }

    fun logEvent(name: String, params: Bundle?) {}

    fun setConsent(consentSettings: Map<ConsentType, ConsentStatus>) {}

    fun setUserId(id: String?) {}

    fun setUserProperty(name: String, value: String?) {}

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {}

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
