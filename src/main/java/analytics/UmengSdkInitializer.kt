/*
 * Sets up the Umeng SDK in two calls. preInit registers the app key and starts push. init does
 * full setup: it enables logging in test builds, turns on automatic page collection, registers the
 * share platforms' credentials, and starts AIRecAgent with the signed-in user's uid.
 */
package analytics

import android.app.Application
import android.content.Context
import com.talribex.community.usercenter.UserCenter
import com.tencent.tauth.Tencent
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import config.AppConfig

object UmengSdkInitializer {
    const val umengAppKey = "YOUR_UMENG_APP_KEY"

    fun init(application: Application) {
        if (AppConfig.isTest) {
            UMConfigure.setLogEnabled(true)
        }
        // Passes a null channel, the phone device type and the push secret.
        UMConfigure.init(
            application,
            umengAppKey,
            null,
            UMConfigure.DEVICE_TYPE_PHONE,
            "YOUR_UMENG_PUSH_SECRET"
        )
        // AUTO lets the SDK record page views without calls from each screen.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        configurePlatforms(application)
        // The uid is null when no user is signed in at startup.
        AIRecAgent.init(UserCenter.instance.currentUser?.uid)
    }

    fun preInit(application: Application) {
        UMConfigure.preInit(application, umengAppKey, "")
        PushManager.init(application)
    }

    fun configurePlatforms(
        context: Context
    ) {
        // Sets the Tencent SDK's permission flag before the QQ platform is registered below.
        Tencent.setIsPermissionGranted(true)
        PlatformConfig.setWeixin(
            ShareService.WeixinConfig.wxAppId,
            ShareService.WeixinConfig.wxAppSecret
        )
        PlatformConfig.setWXFileProvider(ShareService.WeixinConfig.fileProviderAuthority)
        PlatformConfig.setSinaWeibo(
            ShareService.WeiboConfig.weiboAppKey,
            ShareService.WeiboConfig.weiboAppSecret,
            ShareService.WeiboConfig.weiboRedirectUrl
        )
        PlatformConfig.setSinaFileProvider(ShareService.WeiboConfig.fileProviderAuthority)
        PlatformConfig.setQQZone(
            ShareService.QqConfig.appId,
            ShareService.QqConfig.appKey
        )
        // Takes its authority string from WeiboConfig. Both config objects hold the same value.
        PlatformConfig.setQQFileProvider(ShareService.WeiboConfig.fileProviderAuthority)
        val config = UMShareConfig()
        // Requires authorisation when the SDK fetches user info, and applies that setting to the
        // SDK instance reached through the given context.
        config.isNeedAuthOnGetUserInfo(true)
        UMShareAPI.get(context).setShareConfig(config)
    }
}
