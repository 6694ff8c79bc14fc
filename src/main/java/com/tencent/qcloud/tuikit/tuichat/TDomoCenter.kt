/*
 * Holds one process-wide context and an optional click interceptor for chat user icons and chat
 * menus, both set once through configure.
 */
package com.tencent.qcloud.tuikit.tuichat

import android.content.Context
import android.view.View

/// 保存上下文与聊天界面点击拦截器的单例
class TDomoCenter {
    companion object {
        val shared: TDomoCenter by lazy { TDomoCenter() }
    }

    interface Interceptor {
        fun onClickChatUserIcon(view: View, userId: String)
        fun onClickChatMenu(context: Context, id: String)
    }

    var context: Context? = null
    var interceptor: Interceptor? = null
    var isConfigured = false
        private set

    /// 配置上下文与拦截器，仅首次调用生效
    fun configure(context: Context, interceptor: Interceptor? = null) {
        // This reads and writes shared rather than this. After the first call, later calls with
        // another context or interceptor change nothing.
        if (shared.isConfigured) return
        shared.interceptor = interceptor
        shared.isConfigured = true
        shared.context = context
    }
}
