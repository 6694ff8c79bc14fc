package analytics

import android.app.Application
import crash.getCrashlytics
import app.util.DefaultHolder
import com.talribex.community.usercenter.model.LoginWay

/**
 * Tracker for login events.
 */
object LoginTracker {

    /**
     * Track a user login event.
     * @param userId The ID of the logged-in user
     * @param loginWay The way the user logged in
     */
    fun trackLogin(userId: Int, loginWay: LoginWay) {
        // Crashlytics receives the session's formatted user id, not the raw integer.
        val crashUserId = AnalyticsTracker2.session.formatUserId(userId)
        getCrashlytics(DefaultHolder.instance).setUserId(crashUserId)
    }

    /**
     * Initialize the login tracking system.
     */
    fun initialize(@Suppress("UNUSED_PARAMETER") application: Application) {
        // Collection is enabled on every call, whatever application is passed.
        getCrashlytics(DefaultHolder.instance).setCollectionEnabled(true)
    }

    /**
     * Clear user identification when logging out.
     */
    fun clearUser() {
        getCrashlytics(DefaultHolder.instance).setUserId("")
    }
}
