/*
 * Holds optional ad-storage and analytics-storage consent statuses and turns them into the map
 * form used to set Firebase Analytics consent.
 */
package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics

class ConsentSettings {
    var adStorage: FirebaseAnalytics.ConsentStatus? = null
    var analyticsStorage: FirebaseAnalytics.ConsentStatus? = null

    fun toConsentMap(): Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> {
        val consentMap = mutableMapOf<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>()
        // Null fields are left out, so an instance with nothing set gives an empty map.
        adStorage?.let { consentMap[FirebaseAnalytics.ConsentType.AD_STORAGE] = it }
        analyticsStorage?.let { consentMap[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE] = it }
        return consentMap
    }
}
