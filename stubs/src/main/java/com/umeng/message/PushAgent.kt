// Stand-in for the Umeng push SDK (PushAgent): no push service is reachable here, so registration
// and alias binding report failure and no message ever arrives.
package com.umeng.message

import android.content.Context
import com.umeng.message.api.UPushRegisterCallback

class PushAgent private constructor() {
    var resourcePackageName: String? = null
    var displayNotificationNumber: Int = 0
    var messageHandler: UmengMessageHandler? = null
    var notificationClickHandler: UmengNotificationClickHandler? = null
    private var thirdTokenCallback: ((String?, String?) -> Unit)? = null

    fun setThirdTokenCallback(callback: (type: String?, token: String?) -> Unit) {
        thirdTokenCallback = callback
    }

    fun register(callback: UPushRegisterCallback) {
        callback.onFailure(UNAVAILABLE, "push service not available")
    }

    fun onAppStart() {
    }

    fun setAlias(alias: String, type: String, callback: (Boolean, String?) -> Unit) {
        callback(false, "push service not available")
    }

    fun deleteAlias(alias: String, type: String, callback: (Boolean, String?) -> Unit) {
        callback(false, "push service not available")
    }

    companion object {
        private const val UNAVAILABLE = "-1"
        private val instance = PushAgent()

        @JvmStatic
        fun getInstance(context: Context): PushAgent = instance
    }
}
