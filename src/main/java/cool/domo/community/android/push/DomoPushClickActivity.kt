/*
 * Handles a tapped push notification: the Umeng click base class passes the message to onMessage,
 * which, when the message's raw payload prints as non-empty text, opens the splash screen on the
 * UI thread and finishes this activity.
 */
package cool.domo.community.android.push

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.umeng.message.UmengNotifyClickActivity
import com.umeng.message.entity.UMessage
import cool.domo.community.android.SplashActivity

class DomoPushClickActivity: UmengNotifyClickActivity() {

    private fun startSplashAndFinish(activity: DomoPushClickActivity) {
        activity.startActivity(Intent(activity, SplashActivity::class.java))
        activity.finish()
    }

    override fun onMessage(message: UMessage?) {
        super.onMessage(message)
        // A null message or an empty payload leaves this activity open and starts nothing.
        if (message == null) {
            return
        }
        //获取消息附加字段
        val msg = message.raw.toString()
        Log.d(TAG, "msg: $msg")
        if (!TextUtils.isEmpty(msg)) {
            runOnUiThread {
                startSplashAndFinish(this)
            }
        }
    }

    companion object {
        const val TAG = "DomoPushClickActivity"
    }
}
