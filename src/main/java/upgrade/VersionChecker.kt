package upgrade

import android.content.Context
import cool.domo.community.android.DomoApplication

/** Tells whether this start is the first one after the app was updated. */
object VersionChecker {
    private const val PREFERENCES = "version_checker"
    private const val LAST_VERSION_CODE_KEY = "lastVersionCode"

    /**
     * True when the version code stored at the last start is lower than the installed one. The
     * installed code is stored each time, so only the first start after an update answers true; a
     * fresh install answers false.
     */
    fun isAppUpgraded(): Boolean {
        val context = DomoApplication.getSharedApplication()
        val current = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        val last = preferences.getLong(LAST_VERSION_CODE_KEY, -1L)
        preferences.edit().putLong(LAST_VERSION_CODE_KEY, current).apply()
        return last in 0 until current
    }
}
