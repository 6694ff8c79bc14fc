// Stand-ins for the Umeng push SDK's message and click handlers and its click-landing activity.
// No push arrives here; the landing activity hands the message it was started with (extra "body",
// the push JSON) to onMessage.
package com.umeng.message

import android.app.Activity
import android.app.Notification
import android.content.Context
import android.os.Bundle
import com.umeng.message.entity.UMessage
import org.json.JSONObject

open class UmengMessageHandler {
    open fun dealWithCustomMessage(context: Context?, message: UMessage?) {
    }

    open fun dealWithNotificationMessage(context: Context?, message: UMessage?) {
    }

    open fun getNotification(context: Context?, message: UMessage?): Notification? = null
}

open class UmengNotificationClickHandler {
    open fun dismissNotification(context: Context?, message: UMessage?) {
    }

    open fun launchApp(context: Context?, message: UMessage?) {
    }

    open fun openActivity(context: Context?, message: UMessage?) {
    }
}

open class UmengNotifyClickActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val body = intent?.getStringExtra("body")
        onMessage(body?.let { runCatching { UMessage(JSONObject(it)) }.getOrNull() })
    }

    open fun onMessage(message: UMessage?) {
    }
}
