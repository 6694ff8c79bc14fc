// Stand-in for the Umeng common SDK (UMConfigure): the analytics service is not reachable here,
// so configuring it only records the settings.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    var isLogEnabled = false
        private set
    var isInitialized = false
        private set

    @JvmStatic
    fun setLogEnabled(enabled: Boolean) {
        isLogEnabled = enabled
    }

    @JvmStatic
    fun preInit(context: Context, appKey: String?, channel: String?) {
    }

    @JvmStatic
    fun init(context: Context, appKey: String?, channel: String?, deviceType: Int, pushSecret: String?) {
        isInitialized = true
    }
}
