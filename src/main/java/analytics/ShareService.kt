/*
 * Implements the app's share gateway on top of the Umeng social SDK, and holds the per-platform
 * credentials that UmengSdkInitializer registers at startup. A share call maps the platform with
 * toShareMedia, wraps the entry as UMWeb or UMImage, and starts a ShareAction whose listener
 * forwards SDK events to the caller's callbacks. The caller's Activity must pass activity results
 * to onActivityResult so the SDK can finish the share. Install checks mostly ask the SDK, and
 * isPackageInstalled searches the installed package list instead.
 */
package analytics

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.share.DomoSharePlatform
import app.share.ShareGateway
import app.share.ShareImageEntry
import app.share.ShareWebPageEntry
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import cool.domo.community.android.DomoApplication

class ShareService: ShareGateway {

    companion object {
        /**
         * A single lazily created instance, used as the shared gateway.
         */
        val instance by lazy {
            ShareService()
        }
    }

    /**
     * UmengSdkInitializer.configurePlatforms reads these constants when it registers WeChat.
     */
    object WeixinConfig {
        const val wxAppId = "YOUR_WECHAT_APP_ID"
        const val wxAppSecret = "YOUR_WECHAT_APP_SECRET"
        const val fileProviderAuthority = "cool.domo.community.android.fileprovider"
    }

    object WeiboConfig {
        const val weiboAppKey = "YOUR_WEIBO_APP_KEY"
        const val weiboAppSecret = "YOUR_WEIBO_APP_SECRET"
        const val weiboRedirectUrl = ""
        const val fileProviderAuthority = "cool.domo.community.android.fileprovider"
    }

    object QqConfig {
        const val appId = "YOUR_QQ_APP_ID"
        const val appKey = "YOUR_QQ_APP_KEY"
    }

    /**
     * onCancel passes null just as onResult does, so the caller cannot tell a cancelled share from
     * a completed one. Only onError delivers a non-null Throwable.
     */
    class WebShareCallback(private val completion: ((Throwable?) -> Unit)?, private val start: (() -> Unit)?) :
        UMShareListener {
        override fun onStart(p0: SHARE_MEDIA?) {
            start?.invoke()
        }

        override fun onResult(p0: SHARE_MEDIA?) {
            completion?.invoke(null)
        }

        override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
            completion?.invoke(p1)
        }

        override fun onCancel(p0: SHARE_MEDIA?) {
            completion?.invoke(null)
        }
    }

    /**
     * Behaves the same as WebShareCallback. It is kept as a separate type for image shares.
     */
    class ImageShareCallback(private val completion: ((Throwable?) -> Unit)?, private val start: (() -> Unit)?) :
        UMShareListener {
        override fun onStart(p0: SHARE_MEDIA?) {
            start?.invoke()
        }

        override fun onResult(p0: SHARE_MEDIA?) {
            completion?.invoke(null)
        }

        override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
            completion?.invoke(p1)
        }

        override fun onCancel(p0: SHARE_MEDIA?) {
            completion?.invoke(null)
        }
    }

    /**
     * Both WeChat targets depend on the same app, so they share one check.
     */
    override fun isPlatformInstalled(activity: Activity, platform: DomoSharePlatform): Boolean {
        return when (platform) {
            DomoSharePlatform.WECHAT_SESSION -> {
                isWeixinInstalled(activity)
            }

            DomoSharePlatform.WECHAT_TIMELINE -> {
                isWeixinInstalled(activity)
            }

            DomoSharePlatform.WEIBO -> {
                isWeiboInstalled(activity)
            }

            DomoSharePlatform.QQ -> {
                isQqInstalled(activity)
            }

            // Overseas platforms are never offered here
            DomoSharePlatform.INSTAGRAM, DomoSharePlatform.FACEBOOK, DomoSharePlatform.TWITTER -> {
                false
            }
        }
    }

    /**
     * Uses the application context, not an Activity, to reach the SDK instance that receives the
     * result returned by the target app.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        UMShareAPI.get(DomoApplication.getSharedApplication())
            .onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Failures while building the request are not caught here. They are thrown to the caller, and
     * onError is not invoked for them.
     */
    override fun shareWebPage(
        fromActivity: Activity,
        entry: ShareWebPageEntry,
        platform: DomoSharePlatform,
        onStartSharing: (() -> Unit)?,
        onError: ((Throwable?) -> Unit)?
    ) {
        // Unlike shareImage, this method has no try block, so an exception here or in toUMImage
        // escapes to the caller.
        val sharePlatform = platform.toShareMedia()
        val webUrl = entry.url.toString()
        val web = UMWeb(webUrl)
        web.title = entry.title
        web.description = entry.description
        // The web entry's thumbnail is non-null, so a web share always carries a thumbnail.
        web.setThumb(entry.thumbnailImage.toUMImage(fromActivity))
        ShareAction(fromActivity).setPlatform(sharePlatform)
            .withMedia(web)
            .setCallback(WebShareCallback(onError, onStartSharing))
            .share()
    }

    override fun shareImage(
        fromActivity: Activity,
        entry: ShareImageEntry,
        platform: DomoSharePlatform,
        onStartSharing: (() -> Unit)?,
        onError: ((Throwable?) -> Unit)?
    ) {
        // Any failure while building or starting the share is delivered through onError instead
        // of being thrown. In that case onStartSharing is never called.
        try {
            val sharePlatform = platform.toShareMedia()
            // The image is materialised as a file before the UMImage is built from it. An
            // exception here is caught below and sent to onError.
            val file = entry.image.toFile(fromActivity)
            val image = UMImage(fromActivity, file)
            // Has the SDK compress the image by quality.
            image.compressStyle = UMImage.CompressStyle.QUALITY
            // Without a dedicated thumbnail the shared image itself is used
            val thumb = entry.thumbnailImage?.toUMImage(fromActivity)
            if (thumb != null) {
                image.setThumb(thumb)
            } else {
                // The full image is converted a second time, this time through toUMImage's bitmap,
                // resource and uri order, to serve as its own thumbnail.
                image.setThumb(entry.image.toUMImage(fromActivity))
            }

            ShareAction(fromActivity).setPlatform(sharePlatform)
                .withMedia(image)
                .setCallback(ImageShareCallback(onError, onStartSharing))
                .share()
        } catch (t: Throwable) {
            // Failures caught here reach onError directly, and onStartSharing is skipped for them.
            onError?.invoke(t)
        }
    }

    /**
     * This check and the Weibo and WeChat checks ask the Umeng SDK rather than scanning packages.
     */
    fun isQqInstalled(activity: Activity): Boolean {
        val umShareAPI = UMShareAPI.get(activity)
        return umShareAPI.isInstall(activity, SHARE_MEDIA.QQ)
    }

    fun isWeiboInstalled(activity: Activity): Boolean {
        val umShareAPI = UMShareAPI.get(activity)
        return umShareAPI.isInstall(activity, SHARE_MEDIA.SINA)
    }

    /**
     * Searches every installed package for an exact name match. It returns false when there is no
     * package manager, when no package matches, or when the lookup throws.
     */
    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        return try {
            val packageManager = context.packageManager ?: return false
            val pkgInfoList = packageManager.getInstalledPackages(0)
            for (info in pkgInfoList) {
                if (info.packageName == packageName)
                    return true
            }
            false
        } catch (ex: Throwable) {
            false
        }
    }

    fun isAlipayInstalled(activity: Activity): Boolean {
        // This is the only install check that goes through the generic package scan.
        return isPackageInstalled(activity, "com.eg.android.AlipayGphone")
    }

    fun isWeixinInstalled(activity: Activity): Boolean {
        val umShareAPI = UMShareAPI.get(activity)
        return umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)
    }
}
