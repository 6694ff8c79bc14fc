// Stand-in for the Umeng AIRec recommendation agent: no recommendation service here, so init
// reports failure and behaviour events are dropped.
package com.umeng.airec

import android.content.Context

object RecAgent {
    @Suppress("EnumEntryName")
    enum class BHV_EVT_TYPE { expose, click, collect, like, unlike, comment, share, subscribe, stay }

    @JvmStatic
    fun setDebugMode(debug: Boolean) {
    }

    @JvmStatic
    fun init(): Boolean = false

    @JvmStatic
    fun setLogin(loggedIn: Boolean) {
    }

    @JvmStatic
    fun setUserId(userId: String) {
    }

    @JvmStatic
    fun onRecEvent(
        context: Context, traceId: String, traceInfo: String, itemId: String, itemType: String,
        abTest: Map<String, String>?, bhvType: BHV_EVT_TYPE, bhvValue: String, bizId: String, sceneId: String,
    ) {
    }
}
