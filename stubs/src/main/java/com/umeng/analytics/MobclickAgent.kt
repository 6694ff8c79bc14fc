// Stand-in for the Umeng analytics SDK (MobclickAgent): no analytics service here, so what the app
// reports stays in memory: the events and the signed-in account.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    enum class PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    /** The events reported, each its id and attributes (null for the form without). */
    val events = mutableListOf<Pair<String, Map<String, *>?>>()

    /** The signed-in account as (provider, id); null when signed off. */
    var profile: Pair<String?, String?>? = null
        private set

    @JvmStatic
    fun setPageCollectionMode(mode: PageMode) {
    }

    @JvmStatic
    fun onEvent(context: Context, eventId: String) {
        events += eventId to null
    }

    @JvmStatic
    fun onEvent(context: Context, eventId: String, attributes: Map<String, *>?) {
        events += eventId to attributes
    }

    @JvmStatic
    fun onProfileSignIn(provider: String?, userId: String?) {
        profile = provider to userId
    }

    @JvmStatic
    fun onProfileSignOff() {
        profile = null
    }
}
