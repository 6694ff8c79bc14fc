package app.permission

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import permissions.dispatcher.ktx.PermissionsRequester

/**
 * The storage permission requests in the call forms their callers use, on requestStoragePermissions
 * (whose onShowRationale runs on a denial and onDenied on "never ask again").
 */
object PermissionRequests {

    /** Asks for the storage permissions now, explaining them first; the user agreed once they are held. */
    fun requestStoragePermissions(
        activity: FragmentActivity,
        rationale: String,
        onPermissionDenied: () -> Unit,
        onUserAgree: () -> Unit,
        onGranted: () -> Unit,
    ) = activity.requestStoragePermissions(rationale, onPermissionDenied, onPermissionDenied, {
        onUserAgree()
        onGranted()
    }).launch()

    /** A requester for [fragment]; with [redirectToSettingWhenNeverAsk] a "never ask again" opens the app's settings. */
    fun requestStoragePermissions(
        fragment: Fragment,
        rationale: String,
        onShowRationale: () -> Unit,
        onPermissionDenied: () -> Unit,
        onPermissionGranted: () -> Unit,
        redirectToSettingWhenNeverAsk: Boolean,
    ): PermissionsRequester = fragment.requestStoragePermissions(rationale, onShowRationale, {
        onPermissionDenied()
        if (redirectToSettingWhenNeverAsk) {
            fragment.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", fragment.requireContext().packageName, null)))
        }
    }, onPermissionGranted)

    /** A requester for [activity]; [showPermissionHint] shows the explaining dialog before the system prompt. */
    fun requestStoragePermissions(
        activity: FragmentActivity,
        rationaleMessage: String,
        onRationale: () -> Unit,
        onPermissionDenied: () -> Unit,
        onPermissionGranted: () -> Unit,
        showPermissionHint: Boolean,
    ): PermissionsRequester = activity.requestStoragePermissions(
        rationaleMessage, onRationale, onPermissionDenied, onPermissionGranted, skipRationale = !showPermissionHint)
}
