package app.share

import android.app.Activity
import android.content.Intent

/**
 * Shares to the outside platforms; the host app hands its implementation to the community module.
 * onStartSharing runs when the platform takes the share, onError when it ends (null: done or
 * cancelled).
 */
interface ShareGateway {

    fun isPlatformInstalled(activity: Activity, platform: DomoSharePlatform): Boolean

    /** The host activity passes its results here so that a running share can finish. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun shareWebPage(
        fromActivity: Activity,
        entry: ShareWebPageEntry,
        platform: DomoSharePlatform,
        onStartSharing: (() -> Unit)?,
        onError: ((Throwable?) -> Unit)?,
    )

    fun shareImage(
        fromActivity: Activity,
        entry: ShareImageEntry,
        platform: DomoSharePlatform,
        onStartSharing: (() -> Unit)?,
        onError: ((Throwable?) -> Unit)?,
    )
}
