/*
 * Extension helpers on ScreenUtils that copy text or a share link to the clipboard with a
 * confirmation toast. Another helper opens one image full screen in the Mojito viewer. That viewer
 * gets a save action, a stock cover and a progress indicator.
 */
package app.posts

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.agreement.ActivityCallback
import app.domo.image.saveImageUrlWithPermission
import app.permission.ToastBuilder
import app.share.ShareEntryProvider
import app.util2.ScreenUtils
import com.talribex.community.R
import com.talribex.community.custom.DomoImageOverlayPresenter
import net.lanrorel.mojito.Mojito

fun ScreenUtils.shareEntry(
    context: Context,
    entry: ShareEntryProvider,
) {
    // Builds the share entry and copies its url string, so sharing here means copying the link.
    val url = entry.createEntry(context).url.toString()
    copyToClipboard(context, url)
}

fun ScreenUtils.copyToClipboard(context: Context, text: String) {
    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The clip label is fixed; the success toast is shown after the clip is set.
    val clipData = ClipData.newPlainText("label", text)
    clipboardManager.setPrimaryClip(clipData)

    ToastBuilder(context)
        .setStyle(ToastBuilder.ToastStyle.NORMAL)
        .setText(context.getString(R.string.copy_success))
        .show()
}

fun ScreenUtils.showSingleImagePreview(
    context: Context,
    clickTargetUri: Uri?,
    sourceUri: Uri,
    sourceView: View?,
) {
    // The overlay's action hands sourceUri to saveImageUrlWithPermission on the hosting activity,
    // ignoring the int param.
    val imageOverlay = DomoImageOverlayPresenter(null, null, 0).apply {
        setOnActionListener(object : ActivityCallback {
            override fun handle(activity: AppCompatActivity, param: Int) {
                activity.saveImageUrlWithPermission(sourceUri)
            }
        })
    }
    Mojito.start(context) {
        // Only fall back to the single source url when the clicked uri is absent or not found
        if (clickTargetUri == null ||
            urls(clickTargetUri.toString(), sourceUri.toString()) == null) {
            urls(sourceUri.toString())
        }
        // Attaches the custom overlay and the two stock loaders from this package, then passes
        // sourceView, which may be null, to views.
        setActivityCoverLoader(imageOverlay)
        setFragmentCoverLoader(FragmentCoverLoader())
        setProgressLoader(ProgressLoader())
        views(sourceView)
    }
}
