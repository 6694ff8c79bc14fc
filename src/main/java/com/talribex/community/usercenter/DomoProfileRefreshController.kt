/*
 * Hands PeriodicTask a block that refetches the signed-in user's profile and skips the fetch when
 * there is no token; the fetch's success and error callbacks do nothing. A single shared instance
 * is created on first access to instance, and its init registers one local broadcast receiver for
 * two actions. The app-became-active broadcast calls refresh(), and a user-change broadcast that
 * leaves no token calls stop().
 */
package com.talribex.community.usercenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.talribex.community.DimoCommunity
import rx.PeriodicTask

// 个人中心数据轮询刷新管理器
class DomoProfileRefreshController : PeriodicTask(2000L, {
    // 如果用户未登录或没有 token，则不需要刷新 profile
    val token = UserCenter.instance.currentUser?.token
    /**
     * The token is read on every run of the block, so a sign-in after the task has started is
     * picked up without rebuilding the task.
     */
    if (token != null) {
        Log.i(TAG, "refresh profile")
        UserCenter.instance.fetchProfile(token, {

        }, { _: Throwable ->

        })
    }
}) {

    companion object {
        const val TAG = "ProfileRefresh"

        val instance: DomoProfileRefreshController by lazy { DomoProfileRefreshController() } //      lazy 只有在使用到的时候才会初始化
    }

    // The same receiver object is registered under both filters, so the single unregisterReceiver
    // call in finalize removes both registrations.
    private var receiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    "sh.tyy.broadcast.application.did.become.active" -> refresh()
                    // signed out: there is no profile to refresh until the me tab or the app starts it again
                    UserCenter.ACTION_USER_DID_CHANGE -> if (UserCenter.instance.currentUser?.token == null) stop()
                }
            }
        }

    init {
        LocalBroadcastManager.getInstance(DimoCommunity.shared.context)
            .registerReceiver(
                receiver,
                IntentFilter("sh.tyy.broadcast.application.did.become.active")
            )
        LocalBroadcastManager.getInstance(DimoCommunity.shared.context)
            .registerReceiver(receiver, IntentFilter(UserCenter.ACTION_USER_DID_CHANGE))
    }

    fun finalize() {
        LocalBroadcastManager.getInstance(DimoCommunity.shared.context)
            .unregisterReceiver(receiver)
    }
}
