// Stand-in for the Umeng AIRec recommendation agent: no recommendation service here, so init
// reports failure and behaviour events stay in memory.
package com.umeng.airec

import android.content.Context

object RecAgent {
    @Suppress("EnumEntryName")
    enum class BHV_EVT_TYPE { expose, click, collect, like, unlike, comment, share, subscribe, stay }

    /** A behaviour event as it was reported. */
    data class RecEvent(
        val traceId: String, val traceInfo: String, val itemId: String, val itemType: String, val abTest: Map<String, String>?,
        val bhvType: BHV_EVT_TYPE, val bhvValue: String, val bizId: String, val sceneId: String,
    )

    val events = mutableListOf<RecEvent>()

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
        events += RecEvent(traceId, traceInfo, itemId, itemType, abTest, bhvType, bhvValue, bizId, sceneId)
    }
}
