/*
 * Routes in-app links and opens external browsers. openUrl accepts only https or domo schemes and
 * sends tracker-recognized URLs to the in-app web activity. For configured hosts it splits the
 * path into a category and an id, then passes them with the query parameters to the deep-link
 * router. openInBrowserChooser finds activities that can view the URI, skips this app's own
 * packages and shows a chooser over the rest.
 */
package analytics3

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Parcelable
import androidx.navigation.NavController
import app.lanrora.LanroraTracker
import app.domo.image.DomainConfig
import com.talribex.community.DeepLinkRouter
import com.talribex.community.getQueryParameters
import com.talribex.community.web.DomoWebActivity
import java.util.Locale

object AppRouter {
    /**
     * Returns true only when the link was handled; false lets the caller deal with it another way.
     */
    fun openUrl(url: Uri, navController: NavController): Boolean {
        // when the URL scheme isn't https or domo, don't handle
        if (url.scheme != "https" && url.scheme != "domo") {
            return false
        }

        // URLs recognized by Lanrora open in the in-app web view
        if (LanroraTracker.isKnownUrl(url.toString())) {
            try {
                // Uses the original URL when no user parameters are appended.
                val newUrl = LanroraTracker.appendUserParams(url) ?: url
                val context = navController.context
                context.startActivity(
                    DomoWebActivity.createIntent(
                        context,
                        newUrl.toString()
                    )
                )
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (!DomainConfig.domains.contains(url.host)) return false
        val path = url.path ?: return false
        // For "/post/123" the split gives ["", "post", "123"], so index 1 is the category and
        // index 2 is the id; "/post?id=9" takes its id from the query.
        val segments = path.split("/")
        val category = segments.getOrNull(1) ?: return false
        val id = segments.getOrNull(2) ?: url.getQueryParameter("id") ?: return false
        return DeepLinkRouter.routeDeepLink(category, id, url.getQueryParameters(), navController, url)
    }

    fun openInBrowserChooser(context: Context, uri: Uri) {
        val browserIntent = Intent(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            data = uri
        }

        val packageManager = context.packageManager
        val resolveInfoList: List<ResolveInfo> = packageManager.queryIntentActivities(browserIntent, 0)

        if (resolveInfoList.isNotEmpty()) {
            val intentList = mutableListOf<Intent>()
            for (resolveInfo in resolveInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                // Skips handlers whose package matches one of these fragments, so the app does not
                // offer itself.
                if (packageName.lowercase(Locale.ROOT).contains("cool.domo") ||
                    packageName.lowercase(Locale.ROOT).contains("com.talribex") ||
                    packageName.lowercase(Locale.ROOT).contains("app.domoai")
                ) {
                    continue
                }

                val targetIntent = Intent(Intent.ACTION_VIEW).apply {
                    component = ComponentName(packageName, resolveInfo.activityInfo.name)
                    setPackage(packageName)
                    addCategory(Intent.CATEGORY_DEFAULT)
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    data = uri
                }

                intentList.add(targetIntent)
            }

            if (intentList.isNotEmpty()) {
                // The first intent becomes the chooser target, and removeAt keeps it out of the
                // extra list so no entry repeats.
                val chooserIntent = Intent.createChooser(intentList.removeAt(0), null).apply {
                    putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray<Parcelable>())
                }
                context.startActivity(chooserIntent)
                return
            }
        }

        // Reached when no activity resolves or every one was skipped.
        context.startActivity(browserIntent)
    }
}
