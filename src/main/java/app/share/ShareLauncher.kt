/*
 * Sends a share either to a named platform through DomoBottomSheetDialogUtils or, for
 * ShareTarget.OTHER, to the system share chooser. shareEntry and shareImage map each ShareTarget
 * onto a DomoSharePlatform and choose the route. sendImageEntry and sendWebPageEntry build the
 * ACTION_SEND intents used on the chooser route.
 */
package app.share

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.talribex.community.common.DomoBottomSheetDialogUtils
import com.talribex.community.share.ShareTarget

object ShareLauncher {
    fun shareEntry(
        fromActivity: AppCompatActivity,
        entry: ShareEntryProvider,
        platform: ShareTarget,
        onNotInstalled: () -> Unit = {},
    ) {
        // The entry is built before the target is checked, so createEntry runs for every platform,
        // OTHER included.
        val entryValue = entry.createEntry(fromActivity)
        // This when is used as a value, so it must cover every ShareTarget. A new target needs a
        // branch here and in shareImage.
        val platformValue = when (platform) {
            ShareTarget.WECHAT_SESSION -> DomoSharePlatform.WECHAT_SESSION
            ShareTarget.WECHAT_TIMELINE -> DomoSharePlatform.WECHAT_TIMELINE
            ShareTarget.WEIBO -> DomoSharePlatform.WEIBO
            ShareTarget.QQ -> DomoSharePlatform.QQ
            ShareTarget.INSTAGRAM -> DomoSharePlatform.INSTAGRAM
            ShareTarget.FACEBOOK -> DomoSharePlatform.FACEBOOK
            ShareTarget.TWITTER -> DomoSharePlatform.TWITTER
            ShareTarget.OTHER -> {
                sendWebPageEntry(fromActivity, entryValue)
                return
            }
        }
        // onNotInstalled is passed on only on this path; the OTHER route never calls it.
        DomoBottomSheetDialogUtils.shareToPlatformWithEntry(fromActivity, platformValue, entryValue, onNotInstalled)
    }

    fun shareImage(
        fromActivity: AppCompatActivity,
        entry: ShareImage,
        platform: ShareTarget,
        onNotInstalled: () -> Unit = {},
    ) {
        // Image shares never carry a thumbnail.
        val entryValue = ShareImageEntry(entry, null)
        val platformValue = when (platform) {
            ShareTarget.WECHAT_SESSION -> DomoSharePlatform.WECHAT_SESSION
            ShareTarget.WECHAT_TIMELINE -> DomoSharePlatform.WECHAT_TIMELINE
            ShareTarget.WEIBO -> DomoSharePlatform.WEIBO
            ShareTarget.QQ -> DomoSharePlatform.QQ
            ShareTarget.INSTAGRAM -> DomoSharePlatform.INSTAGRAM
            ShareTarget.FACEBOOK -> DomoSharePlatform.FACEBOOK
            ShareTarget.TWITTER -> DomoSharePlatform.TWITTER
            ShareTarget.OTHER -> {
                sendImageEntry(fromActivity, entryValue)
                return
            }
        }
        DomoBottomSheetDialogUtils.shareToPlatform(fromActivity, platformValue, entryValue, onNotInstalled)
    }

    fun sendImageEntry(context: Context, entry: ShareImageEntry) {
        try {
            // Any failure, whether writing the file, the FileProvider lookup or starting the
            // chooser, lands in the catch below and is shown as a long toast with the exception
            // text.
            val contentUri = entry.image.toContentUri(context)
            val sendIntent = Intent(Intent.ACTION_SEND)
            sendIntent.type = "image/jpeg"
            sendIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
            // Lets the receiving app read the content URI without holding its own permission.
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val shareIntent = Intent.createChooser(sendIntent, null)
            context.startActivity(shareIntent)
        }
        catch (e: Throwable) {
            Toast.makeText(context, "分享失败: $e", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Only the link, as plain text, and the title are sent. The description and thumbnail are not
     * used on this route.
     */
    fun sendWebPageEntry(context: Context, entry: ShareWebPageEntry) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_TEXT, entry.url.toString())
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TITLE, entry.title)
        val shareIntent = Intent.createChooser(intent, null)
        context.startActivity(shareIntent)
    }

}
