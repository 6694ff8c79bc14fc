/*
 * Wraps a PermissionsRequester so that launching first runs the wrapped requester's own permission
 * check and, when that check returns false, shows an explanatory dialog before the real request.
 * The check reaches into the wrapped requester by reflection, reading its request type and
 * activity and calling the type's checkPermissions method. A missing method or any thrown error
 * falls through to launching the wrapped requester directly.
 */
package app.permission

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.talribex.uikit.dialog.PermissionRequestDialogFragment
import java.lang.reflect.Method
import permissions.dispatcher.ktx.PermissionsRequester

/**
 * Each pair in permissionDescriptions is a title and a body, rendered as one block of the dialog
 * text.
 */
class DialogPermissionsRequester(
    private val fragmentManager: FragmentManager,
    private val requester: PermissionsRequester,
    private val permissions: Array<String>,
    private val permissionDescriptions: List<Pair<String, String>>
) : PermissionsRequester {

    override fun launch() {
        //<editor-fold desc="check if request is being launched">
        try {
            // first, get the requester's class
            val requestClass = requester::class.java
            // second, get the requester's permission request type
            val requestTypeField = requestClass.getDeclaredField("permissionRequestType")
            requestTypeField.isAccessible = true
            val requestType = requestTypeField.get(requester)

            val activityField = requestClass.getDeclaredField("activity")
            activityField.isAccessible = true
            val activity = activityField.get(requester) as FragmentActivity

            // third, get check permission method
            val typeMethods = requestType.javaClass.declaredMethods
            val checkPermissionMethod: Method? = typeMethods.firstOrNull { it.name == "checkPermissions" }
            // A missing method leaves the result null, which is not false, so the else branch
            // launches without a dialog.
            val checkRequestResult = checkPermissionMethod?.invoke(requestType, activity, permissions)
            if (checkRequestResult == false) {
                var textDescription = ""
                // For (Camera, Scan) and (Storage, Save) this builds
                // <b>Camera</b><br/>Scan<br/><b>Storage</b><br/>Save; an empty list gives an empty
                // string.
                permissionDescriptions.forEachIndexed { index: Int, description ->
                    val entry = "<b>${description.first}</b><br/>${description.second}"
                    val separator = if (index > 0) "<br/>" else ""
                    textDescription += separator + entry
                }
                // The dialog receives a callback that launches the wrapped requester, so this
                // branch does not launch the request itself.
                PermissionRequestDialogFragment.newInstance(textDescription) {
                    this@DialogPermissionsRequester.requester.launch()
                }.show(fragmentManager, "PermissionRequestDialogFragment")
            } else {
                requester.launch()
            }
        } catch (t: Throwable) {
            // Any reflection failure still ends in a launch of the wrapped requester, only without
            // the dialog.
            Log.e("DomoPermission", "cannot check launch permission request")
            requester.launch()
        }
        //</editor-fold>
    }
}
