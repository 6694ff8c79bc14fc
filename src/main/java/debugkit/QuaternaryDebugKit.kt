package debugkit

import android.content.Context

/** The installed version name and code. */
class QuaternaryDebugKit : InfoDebugKit() {
    override fun info(context: Context): String {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return "${info.versionName} (${info.longVersionCode})"
    }
}
