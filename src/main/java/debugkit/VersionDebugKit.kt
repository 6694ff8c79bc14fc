/*
 * Builds the debug menu's version toast text from the installed package's info: the version name,
 * then the code in brackets, e.g. "1.2.0 (120)".
 */
package debugkit

import android.content.Context
import cool.domo.community.android.R

/** The installed version name and code. */
class VersionDebugKit : InfoDebugKit(R.string.debug_kit_version, android.R.drawable.ic_menu_info_details) {
    override fun info(context: Context): String {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return "${info.versionName} (${info.longVersionCode})"
    }
}
