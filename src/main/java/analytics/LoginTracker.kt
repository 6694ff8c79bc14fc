package analytics

import android.app.Application
import app.crash.crashlytics
import com.google.firebase.ktx.Firebase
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
        val crashUserId = UmengAnalyticsTracker.userTag(userId)
        Firebase.crashlytics.setUserId(crashUserId)
    }

    /**
     * Initialize the login tracking system.
     */
    fun initialize(@Suppress("UNUSED_PARAMETER") application: Application) {
        // Collection is enabled on every call, whatever application is passed.
        Firebase.crashlytics.setCrashlyticsCollectionEnabled(true)
    }

    /**
     * Clear user identification when logging out.
     */
    fun clearUser() {
        Firebase.crashlytics.setUserId("")
    }
}
