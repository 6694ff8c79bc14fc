// Stand-in for the Umeng analytics SDK (MobclickAgent): no analytics service here, events are dropped.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    enum class PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    @JvmStatic
    fun setPageCollectionMode(mode: PageMode) {
    }

    @JvmStatic
    fun onEvent(context: Context, eventId: String) {
    }

    @JvmStatic
    fun onEvent(context: Context, eventId: String, attributes: Map<String, *>?) {
    }

    @JvmStatic
    fun onProfileSignIn(provider: String?, userId: String?) {
    }

    @JvmStatic
    fun onProfileSignOff() {
    }
}
