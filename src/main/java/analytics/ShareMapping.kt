/*
 * Converts the app's share types into the Umeng social SDK's types. An image source becomes a
 * UMImage, and a platform enum becomes a SHARE_MEDIA value.
 */
package analytics

import android.content.Context
import app.share.DomoSharePlatform
import app.share.ShareImage
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

/**
 * Tries the sources in a fixed order and returns on the first non-null one: bitmap first, then
 * resource id, and the uri string only when both are null.
 */
fun ShareImage.toUMImage(context: Context): UMImage {
    val bitmap = this.bitmap
    if (bitmap != null) {
        return UMImage(context, bitmap)
    }
    val resId = this.resourceId
    if (resId != null) {
        return UMImage(context, resId)
    }
    return UMImage(context, this.uri.toString())
}

/**
 * The when is exhaustive with no else branch, so adding a platform constant will not compile until
 * it is mapped here.
 */
fun DomoSharePlatform.toShareMedia(): SHARE_MEDIA {
    return when (this) {
        DomoSharePlatform.WECHAT_SESSION -> {
            SHARE_MEDIA.WEIXIN
        }

        DomoSharePlatform.WECHAT_TIMELINE -> {
            SHARE_MEDIA.WEIXIN_CIRCLE
        }

        DomoSharePlatform.WEIBO -> {
            SHARE_MEDIA.SINA
        }

        DomoSharePlatform.QQ -> {
            SHARE_MEDIA.QQ
        }

        DomoSharePlatform.INSTAGRAM -> {
            SHARE_MEDIA.INSTAGRAM
        }

        DomoSharePlatform.FACEBOOK -> {
            SHARE_MEDIA.FACEBOOK
        }

        DomoSharePlatform.TWITTER -> {
            SHARE_MEDIA.TWITTER
        }
    }
}
