/*
 * Sends analytics events to Umeng and keeps the signed-in identity consistent across Firebase,
 * Umeng and AIRecAgent. startSession and clearSession update all three services together.
 */
package analytics

import android.content.Context
import app.analytics.analytics
import com.google.firebase.ktx.Firebase
import com.talribex.community.usercenter.model.LoginWay
import com.umeng.analytics.MobclickAgent
import config.Environment

/**
 * 埋点追踪类（友盟）
 */
class UmengAnalyticsTracker(val context: Context) {

    fun trackEvent(event: AnalyticsTracker.TrackEvent, map: Map<String, String>? = null) {
        sendEvent(event.value, map)
    }

    fun sendEvent(event: String, map: Map<String, String>?) {
        // An empty map is treated like a null one and uses the overload without attributes.
        if (!map.isNullOrEmpty()) {
            MobclickAgent.onEvent(context, event, map)
        } else {
            MobclickAgent.onEvent(context, event)
        }
    }

    companion object Session {
        fun userTag(uid: Int): String {
            // For example, uid 42 gives "42" in production and "test-42" in any other environment.
            return if (Environment.isProduction()) uid.toString() else "test-$uid"
        }

        fun clearSession() {
            Firebase.analytics.setUserId(null)

            // 友盟统计sdk: 告知登出
            LoginTracker.clearUser()
            MobclickAgent.onProfileSignOff()
            // AIRecAgent 告知登出
            AIRecAgent.clearLogin()
        }

        fun startSession(uid: Int, loginWay: LoginWay) {
            val userTag = userTag(uid)
            // The same tag is used for Firebase and for the Umeng profile sign-in, so the two
            // services record the same user.
            Firebase.analytics.setUserId(userTag)
            // 友盟统计sdk: 记录登录
            LoginTracker.trackLogin(uid, loginWay)
            MobclickAgent.onProfileSignIn(loginWay.raw, userTag)
            // AIRecAgent
            AIRecAgent.setUserId(uid)
        }
    }
}
