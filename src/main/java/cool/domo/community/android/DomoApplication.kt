/*
 * Application entry point that sets up storage, SDKs and startup work. Lifecycle callbacks track
 * the resumed activity and whether the app is in the foreground. A local broadcast about a user
 * change launches login or home from the tracked activity, so those restarts depend on the tracker
 * registered in onCreate. When the first activity starts outside a configuration change, the app
 * broadcasts that it became active.
 */
package cool.domo.community.android

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import analytics.CommunityHost

import com.didichuxing.doraemonkit.DoKit
import com.talribex.community.CommunityTabBarActivity
import com.talribex.community.DomoNotificationCenter
import com.talribex.community.tabBar.MainTabBarView
import com.talribex.community.usercenter.UserCenter
import com.tencent.mmkv.MMKV

import app.agreement2.AgreementSettings

import java.lang.ref.WeakReference

import upgrade.VersionChecker

import config.AppConfig
import config.AppEnvironment

import startup.StartupManager

class DomoApplication : Application() {

    /**
     * Set on resume and cleared on pause, so it holds an activity only while one is in front. The
     * reference is weak so the application never keeps a finished activity alive.
     */
    var activityRef: WeakReference<Activity> = WeakReference(null)
        private set
    /**
     * Follows the same rule, but only for the tab bar activity, and is cleared when that activity
     * pauses.
     */
    var tabBarActivityRef: WeakReference<CommunityTabBarActivity> = WeakReference(null)
        private set

    /** Activities started and not yet stopped: the app is in the foreground while this is above 0. */
    private var startedActivities = 0

    /** Set when an activity stops only to be recreated for a configuration change. */
    private var changingConfiguration = false

    override fun onCreate() {
        super.onCreate()
        // Assigned first so getSharedApplication returns this for code that runs later in
        // onCreate.
        sharedApplicationContext = this
        // MMKV has to be initialised before any of its stores is opened, so it runs ahead of the
        // other setup.
        MMKV.initialize(this)
        AgreementSettings.initMmkv()
        CommunityHost.initSdks(this)
        AppEnvironment.setup()
        if (AppConfig.isTest) {
            Log.w(TAG, "Current App Mode: Test")
        }
        StartupManager.instance.start(this)

        // Registered before the receiver below, so a user-change restart can find the resumed
        // activity.
        registerActivityTracker()

        CommunityHost.instance.setPersonalizedAds(false, this)
        CommunityHost.initAfterPrivacy(this)

        // register local broadcast receiver
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        // This action string must match the one tested in didChangeReceiver.
        localBroadcastManager.registerReceiver(didChangeReceiver, IntentFilter("cool.domo.user.center.user.did.change"))

        DomoNotificationCenter.instance.startPolling(false)

        checkAppUpgrade()
    }

    private fun checkAppUpgrade() {
        // When VersionChecker reports an upgrade, the rating dialog is marked as already shown.
        if (!VersionChecker.isAppUpgraded()) return
        Log.i(TAG, "App Upgrade!!")
        AgreementSettings.setRateDialogShown(true)
    }

    /**
     * Launches from the resumed activity if there is one, else from the application context, which
     * is why FLAG_ACTIVITY_NEW_TASK is set. finishAffinity then closes that activity and the ones
     * below it in its task.
     */
    private fun restartToLogin() {
        DoKit.hide()
        val activity = activityRef.get()
        val intent =
            Intent(this, CommunityHost.instance.loginCollectionClass()).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        (activity ?: this).startActivity(intent)
        // A zero animation makes the switch instant.
        activity?.overridePendingTransition(0, 0)
        activity?.finishAffinity()
    }

    /**
     * Works like restartToLogin, but shows DoKit and opens the AI home tab. It does not finish the
     * current activity.
     */
    private fun restartToHome() {
        DoKit.show()
        val intent = CommunityTabBarActivity.getRestartIntent(
            this, tabType = MainTabBarView.TabType.AI_HOME
        ).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        val activity = activityRef.get()
        (activity ?: this).startActivity(intent)
        activity?.overridePendingTransition(0, 0)
    }

    private fun registerActivityTracker() {
        this.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                activityRef = WeakReference(activity)
                if (activity is CommunityTabBarActivity) {
                    tabBarActivityRef = WeakReference(activity)
                }
            }

            override fun onActivityPaused(activity: Activity) {
                activityRef = WeakReference(null)
                if (activity is CommunityTabBarActivity) {
                    tabBarActivityRef = WeakReference(null)
                }
            }

            // The app comes to the foreground when its first activity starts.
            override fun onActivityStarted(activity: Activity) {
                // The postfix ++ compares the old value, so only the step from 0 to 1 fires.
                // Example: rotation stops A with isChangingConfigurations true, and the count
                // drops from 1 to 0. The recreated A then starts at 0, but no broadcast is sent.
                if (startedActivities++ == 0 && !changingConfiguration) {
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("sh.tyy.broadcast.application.did.become.active"))
                }
                // Reset on every start, so the flag only affects the first start after the stop
                // that set it.
                changingConfiguration = false
            }

            override fun onActivityStopped(activity: Activity) {
                // Recorded before the count drops, so the next start can tell a recreation from a
                // return to the foreground.
                changingConfiguration = activity.isChangingConfigurations
                startedActivities--
            }

            // Required overrides; unused here
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * A logged-out user is restarted to login. A logged-in user is restarted to home only when
     * old_uid is missing or 0; a nonzero old_uid leads to no restart.
     */
    private val didChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "cool.domo.user.center.user.did.change" -> {
                    if (!UserCenter.instance.isLoggedIn) {
                        restartToLogin()
                    } else {
                        val oldUid = intent.getIntExtra("old_uid", 0)
                        if (oldUid == 0) {
                            restartToHome()
                        }
                    }
                }
            }
        }
    }

    companion object {

        private const val TAG = "DomoApp"

        private lateinit var sharedApplicationContext: Application

        /**
         * Throws UninitializedPropertyAccessException if called before onCreate assigns the field.
         */
        fun getSharedApplication(): Application {
            return sharedApplicationContext
        }
    }

}
