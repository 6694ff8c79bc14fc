// Stand-in for the app store that installs and updates the app (a host, not rebuilt here): the version
// it offers comes from the settings (system properties) `domo.appstore.versionCode`,
// `domo.appstore.versionName` and `domo.appstore.notes`; without a version code it offers no update.
// Starting an update opens the store's page of the app for a result, where a store's update flow runs.
package appstore

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

object AppStore {
    class Update(val versionName: String?, val notes: String)

    /** The version the store offers when it is newer than the installed one, else null. */
    fun availableUpdate(context: Context): Update? {
        val offered = System.getProperty("domo.appstore.versionCode")?.toLongOrNull() ?: return null
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
        if (offered <= installed) return null
        return Update(System.getProperty("domo.appstore.versionName"), System.getProperty("domo.appstore.notes").orEmpty())
    }

    /** Starts the store's update of this app; its outcome comes back to [activity] under [requestCode]. */
    fun startUpdate(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")), requestCode)
    }
}
