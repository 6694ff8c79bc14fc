// Stand-in for the Umeng share SDK: no share platform client is reachable here, so no platform is
// installed and every share ends in onError with an UnsupportedOperationException.
package com.umeng.socialize

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.umeng.socialize.bean.SHARE_MEDIA

object PlatformConfig {
    /**
     * The setters here have empty bodies, so the keys are dropped, whereas the real PlatformConfig
     * records them for the platform clients to use.
     */
    @JvmStatic fun setWeixin(appId: String, appSecret: String) {}
    @JvmStatic fun setWXFileProvider(authority: String) {}
    @JvmStatic fun setSinaWeibo(appKey: String, appSecret: String, redirectUrl: String) {}
    @JvmStatic fun setSinaFileProvider(authority: String) {}
    @JvmStatic fun setQQZone(appId: String, appKey: String) {}
    @JvmStatic fun setQQFileProvider(authority: String) {}
}

class UMShareConfig {
    var needAuthOnGetUserInfo = false
        private set

    fun isNeedAuthOnGetUserInfo(need: Boolean): UMShareConfig {
        needAuthOnGetUserInfo = need
        return this
    }
}

class UMShareAPI private constructor() {
    var shareConfig: UMShareConfig? = null
        private set

    fun setShareConfig(config: UMShareConfig) {
        shareConfig = config
    }

    /**
     * Always false in this stub, while the real UMShareAPI reports whether the platform's own app
     * is installed.
     */
    fun isInstall(activity: Activity, platform: SHARE_MEDIA): Boolean = false

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    companion object {
        private val instance = UMShareAPI()

        @JvmStatic
        fun get(context: Context): UMShareAPI = instance
    }
}

interface UMShareListener {
    fun onStart(platform: SHARE_MEDIA?)
    fun onResult(platform: SHARE_MEDIA?)
    fun onError(platform: SHARE_MEDIA?, t: Throwable?)
    fun onCancel(platform: SHARE_MEDIA?)
}

class ShareAction(private val activity: Activity) {
    private var platform: SHARE_MEDIA? = null
    private var callback: UMShareListener? = null

    fun setPlatform(platform: SHARE_MEDIA): ShareAction = apply { this.platform = platform }

    fun withMedia(media: Any): ShareAction = this

    fun setCallback(callback: UMShareListener): ShareAction = apply { this.callback = callback }

    fun share() {
        // Only onError is ever called here, and nothing at all happens without a callback. The
        // real ShareAction opens the platform and reports onStart, then a result, error or cancel.
        callback?.onError(platform, UnsupportedOperationException("$platform sharing is not available"))
    }
}
