/*
 * Keeps the app's logged-in user signed in to the TUILogin IM SDK and handles the SDK's login and
 * chat callbacks through one shared instance. init registers that instance as the login listener,
 * tries a login with the cached signature and registers it with TDomoCenter as interceptor. When
 * the signature is missing or expired, or a normal login fails with one of two specific codes,
 * onUserSigExpired asks the app's API for a new one. ImLoginCallback then logs in with the force
 * flag and saves the new signature. The manager also opens profile screens from chat taps and
 * broadcasts a kick-offline event within the app.
 */
package com.talribex.community.im

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import api.DomoSimpleCallback
import app.domo.usercenter.ApiServiceFactory
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoNavigator
import com.talribex.community.service.model.DomoResult
import com.talribex.community.usercenter.UserCenter
import com.talribex.community.usercenter.model.LoginIMOut
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.TUICallback
import com.tencent.qcloud.tuicore.interfaces.TUILoginListener
import com.tencent.qcloud.tuikit.tuichat.TDomoCenter

/**
 * Domo IM 管理器
 *
 * 封装 IM 登录、登出逻辑，并处理 TDomoCenter 的拦截回调
 */
class DomoIMManager : TUILoginListener(), TDomoCenter.Interceptor {

    companion object {
        const val LOG_TAG = "DomoIM"
        /**
         * Action of the local broadcast sent on kick-offline; receivers must register this exact
         * string with LocalBroadcastManager.
         */
        const val KICKED_OFFLINE_ACTION = "cool.domo.im.kicked.offline"

        /**
         * Created once when the companion is first used and exposed through manager.
         */
        private val INSTANCE = DomoIMManager()

        val manager get() = INSTANCE

        fun init(context: Context) {
            TUILogin.addLoginListener(manager)

            autoLogin()

            // 注册 DomoIM 功能模块
            TDomoCenter.shared.configure(context, manager)
        }
        /**
         * Without a current user nothing happens. With a cached signature, a normal, non-forced
         * login is tried; otherwise a new signature is requested.
         */
        fun autoLogin() {
            val domoUser = UserCenter.instance.currentUser ?: return
            val imUserSig = domoUser.imUserSig
            if (imUserSig != null) {
                login(domoUser.uid, imUserSig)
                return
            }

            // 缓存中没有 imUserSig 时，尝试重新获取
            manager.onUserSigExpired()
        }

        /**
         * isForceLogin is true only when called from ImLoginCallback. That turns off the retry in
         * TuiLoginCallback, so a freshly fetched signature that still fails does not start another
         * fetch cycle.
         */
        fun login(
            uid: Int,
            userSig: String,
            isForceLogin: Boolean = false
        ) {
            TUILogin.login(
                DimoCommunity.instance.appContext,
                DimoCommunity.instance.imSdkAppId,
                uid.toString(),
                userSig,
                TuiLoginCallback(
                    isForceLogin
                )
            )
        }

        fun logout() {
            TUILogin.logout(TuiLogoutCallback())
        }

        /** TUIKit 的登录回调 */
        private class TuiLoginCallback(private val isForceLogin: Boolean) : TUICallback() {
            override fun onError(code: Int, msg: String?) {
                Log.e(LOG_TAG, "login fail, code: $code, message: $msg")
                // Example: an automatic login fails with code 70001, which triggers
                // onUserSigExpired, an API call and a forced login. If that forced login also
                // fails with 70001, it is only logged.
                if (!isForceLogin) {
                    // 非强制登录失败且错误码为 70001 或 6206 时，尝试重新获取 UserSig
                    if (code == 70001 || code == 6206) {
                        manager.onUserSigExpired()
                    }
                }
            }

            override fun onSuccess() {
                Log.i(LOG_TAG, "login success")
            }
        }

        private class TuiLogoutCallback : TUICallback() {
            override fun onSuccess() {
                Log.i(LOG_TAG, "logout success")
            }

            override fun onError(code: Int, msg: String?) {
                Log.e(LOG_TAG, "logout fail, code: $code, message: $msg")
            }
        }
    }

    override fun onConnectFailed(code: Int, error: String?) {
    }

    override fun onConnecting() {
    }

    override fun onConnectSuccess() {
    }

    override fun onClickChatMenu(context: Context, userId: String) {
        // A tap on the chat menu opens the friend profile screen for that user.
        val intent = DomoIMFriendProfileActivity.createIntent(context, userId)
        context.startActivity(intent)
    }

    override fun onClickChatUserIcon(view: View, userId: String) {
        // The IM user id is parsed back into the app's numeric uid.
        DomoNavigator.showUserSummaryFromView(view, userId.toInt(), true)
    }

    /** 处理被踢下线 */
    override fun onKickedOffline() {
        // The intent carries only the action and is delivered inside the app process.
        val intent = Intent()
        intent.action = KICKED_OFFLINE_ACTION

        LocalBroadcastManager.getInstance(DimoCommunity.instance.appContext).sendBroadcast(intent)
    }

    /** UserSig 已过期，尝试重新获取 */
    override fun onUserSigExpired() {
        // The API is called only for a logged-in user, using that user's token.
        val domoUser = UserCenter.instance.currentUser ?: return
        ApiServiceFactory.createService(domoUser.token).loginIm().enqueue(ImLoginCallback())
    }

    class ImLoginCallback :
        DomoSimpleCallback<DomoResult<LoginIMOut>>() {

        override fun onError(t: Throwable) {
            Log.e(LOG_TAG, "domo login IM fail: $t")
        }

        override fun onSuccess(body: DomoResult<LoginIMOut>) {
            Log.i(LOG_TAG, "domo login IM success")

            // The response is used only if its uid still matches the current user, so a reply that
            // arrives after logout or an account switch is dropped. Saving the new signature lets
            // a later autoLogin use it.
            val user = UserCenter.instance.currentUser?.takeIf { it.uid == body.data.uid } ?: return
            login(body.data.uid, body.data.imUserSig, true)
            UserCenter.instance.updateImUserSig(body.data.imUserSig)
        }
    }

}
