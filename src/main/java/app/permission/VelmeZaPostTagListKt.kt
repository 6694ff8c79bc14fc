/*
 * Builds permission requesters for camera and storage access from fragments and activities using
 * the permissions dispatcher library. Each builder creates a library requester and, unless
 * skipRationale is set, wraps it in DialogPermissionsRequester with one title and message pair for
 * the explanatory dialog. Storage builders choose the permission set and its title from the
 * running SDK level through storagePermissions.
 */
package app.permission

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.talribex.uikit.R
import permissions.dispatcher.ktx.PermissionsRequester
import permissions.dispatcher.ktx.constructPermissionsRequest

fun Fragment.requestCameraPermission(message: String, onShowRationale: (() -> Unit)? = null, onDenied: (() -> Unit)? = null, requiresPermission: () -> Unit, skipRationale: Boolean = false): PermissionsRequester {
    val permissions = arrayOf(Manifest.permission.CAMERA)
    // The library rationale step always proceeds at once; the caller's onShowRationale is wired to
    // onPermissionDenied and onDenied to onNeverAskAgain.
    val requester = constructPermissionsRequest(*permissions, onShowRationale = { it.proceed() }, onPermissionDenied = onShowRationale, onNeverAskAgain = onDenied, requiresPermission = requiresPermission)
    // With skipRationale the plain library requester is returned and no dialog is shown.
    if (skipRationale) {
        return requester
    }
    // The dialog is hosted in the child manager of the last fragment held by
    // parentFragmentManager; last throws if that list is empty.
    val childFragmentManager = parentFragmentManager.fragments.last().childFragmentManager
    return DialogPermissionsRequester(childFragmentManager, requester, permissions, listOf(getString(R.string.ikn_permission_camera) to message))
}

fun FragmentActivity.requestCameraPermission(message: String, onShowRationale: (() -> Unit)? = null, onDenied: (() -> Unit)? = null, requiresPermission: () -> Unit, skipRationale: Boolean = false): PermissionsRequester {
    val permissions = arrayOf(Manifest.permission.CAMERA)
    val requester = constructPermissionsRequest(*permissions, onShowRationale = { it.proceed() }, onPermissionDenied = onShowRationale, onNeverAskAgain = onDenied, requiresPermission = requiresPermission)
    if (skipRationale) {
        return requester
    }
    // Activities host the dialog directly in their supportFragmentManager.
    return DialogPermissionsRequester(supportFragmentManager, requester, permissions, listOf(getString(R.string.ikn_permission_camera) to message))
}

/**
 * Returns the permission array paired with a (title, message) pair; on SDK 30, for example, it
 * gives only READ_EXTERNAL_STORAGE with the read-external-storage title.
 */
private fun storagePermissions(context: Context, message: String): Pair<Array<String>, Pair<String, String>> {
    val permissionName: String
    val permissions: Array<String>
    when (Build.VERSION.SDK_INT) {
        // Android 13 and later
        in 33..Int.MAX_VALUE -> {
            permissionName = context.getString(R.string.ikn_permission_read_media_images_videos)
            permissions = arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        }
        // Android 10, 11, 12 and 12L
        in 29..32 -> {
            permissionName = context.getString(R.string.ikn_permission_read_external_storage)
            permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        else -> {
            permissionName = context.getString(R.string.ikn_permission_read_write_external_storage)
            permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
    return permissions to (permissionName to message)
}

fun Fragment.requestStoragePermissions(message: String, onShowRationale: (() -> Unit)? = null, onDenied: (() -> Unit)? = null, requiresPermission: () -> Unit, skipRationale: Boolean = false): PermissionsRequester {
    // requireContext throws if the fragment is not attached, so this must be called while it is
    // attached.
    val context = requireContext()
    val (permissions, params) = storagePermissions(context, message)
    val requester = constructPermissionsRequest(*permissions, onShowRationale = { it.proceed() }, onPermissionDenied = onShowRationale, onNeverAskAgain = onDenied, requiresPermission = requiresPermission)
    if (skipRationale) {
        return requester
    }
    // Same hosting rule as the camera variant: parentFragmentManager must hold at least one
    // fragment.
    val childFragmentManager = parentFragmentManager.fragments.last().childFragmentManager
    return DialogPermissionsRequester(childFragmentManager, requester, permissions, listOf(params))
}

fun FragmentActivity.requestStoragePermissions(message: String, onShowRationale: (() -> Unit)? = null, onDenied: (() -> Unit)? = null, requiresPermission: () -> Unit, skipRationale: Boolean = false): PermissionsRequester {
    // The activity itself serves as the Context for resolving the title string.
    val (permissions, params) = storagePermissions(this, message)
    val requester = constructPermissionsRequest(*permissions, onShowRationale = { it.proceed() }, onPermissionDenied = onShowRationale, onNeverAskAgain = onDenied, requiresPermission = requiresPermission)
    if (skipRationale) {
        return requester
    }
    return DialogPermissionsRequester(supportFragmentManager, requester, permissions, listOf(params))
}
