/*
 * Sends named events with optional string extras to a Umeng tracker, which is built lazily from
 * the shared application on first use.
 */
package analytics

import cool.domo.community.android.DomoApplication

object AnalyticsTracker {

    enum class TrackEvent(val value: String) {

    }

    private val trackerLazy = lazy { UmengAnalyticsTracker(DomoApplication.getSharedApplication()) }
    private val tracker get() = trackerLazy.value

    fun trackEvent(
        event: String,
        extras: Map<String, String>? = null,
    ) {
        tracker.sendEvent(event, extras)
    }

}
