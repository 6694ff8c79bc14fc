/*
 * Handles Umeng push registration and notification clicks, and turns a clicked push into an in-app
 * route on the community tab bar screen. init configures the PushAgent with the message and click
 * handlers. A received device token, or a call to attach, binds the logged-in user's uid as an
 * alias. A click passes through handlePush, which drops pushes that fail required_version, marks
 * the linked notification read and routes the URI. When no tab bar activity exists yet, the push
 * is stored in delayedPushes on the single lazily created PushManager, and attach later replays it
 * through processDelayedPush.
 */
package analytics

import android.app.Application
import android.app.Notification
import android.content.Context
import android.util.Log
import analytics3.toUriOrNull
import app.push.PushRegistrar
import com.talribex.community.CommunityTabBarActivity
import com.talribex.community.DomoNotificationCenter
import com.talribex.community.usercenter.UserCenter
import com.umeng.commonsdk.utils.UMUtils
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.api.UPushRegisterCallback
import com.umeng.message.entity.UMessage
import config.AppConfig
import cool.domo.community.android.DomoApplication
import cool.domo.community.android.push.model.DomoPushNotification
import version.Version

class PushManager {
    /**
     * Pushes that are waiting for a tab bar activity. The list lives on the lazy singleton, and
     * handlePush removes entries by umMessageId when it processes them.
     */
    private val delayedPushes: MutableList<DomoPushNotification> = ArrayList()

    companion object PushController {
        private const val TAG = "PushManager"
        private const val pushKey = "YOUR_PUSH_SECRET"
        // A push is dropped when its required_version is newer than this value.
        private val minPushVersion = Version.parse("1.0.0")

        private val lazyInstance = lazy { PushManager() }

        fun warmUp(context: Context) {
        }

        /**
         * 初始化umeng push sdk
         * @param application App通常用于初始化的App类
         */
        fun init(application: Application) {
            // The handlers set here see every Umeng message and click once the agent is
            // registered.
            PushAgent.getInstance(application).apply {
                resourcePackageName = "cool.domo.community.android"
                displayNotificationNumber = 0
                messageHandler = PushMessageHandler()
                notificationClickHandler = PushClickHandler()
                // The third-party token is only logged.
                setThirdTokenCallback { type, token ->
                    logToken(type, token)
                }
                // On success, the alias is bound at once if a user is already logged in; otherwise
                // binding waits for attach.
                register(object : UPushRegisterCallback {
                    override fun onSuccess(deviceToken: String) {
                        onDeviceTokenReceived(deviceToken)
                    }

                    override fun onFailure(code: String?, message: String?) {
                    }
                })
            }

            // Device-channel registration runs only in the main process, while the agent setup
            // above runs in every process that calls init.
            if (UMUtils.isMainProgress(application)) {
                PushRegistrar.registerPush(application)
            }
        }

        private fun logToken(pushType: String?, token: String?) {
            Log.i(TAG, "push type:$pushType token:$token")
        }

        /** Called by the launcher once the privacy agreement is accepted: counts the app start. */
        fun initialize(context: Context) {
            PushAgent.getInstance(context).onAppStart()
        }

        /**
         * Called when the tab bar is up for a logged-in user: binds the user's alias and handles a
         * push that arrived before the tab bar existed.
         */
        fun attach(activity: CommunityTabBarActivity) {
            // The alias is bound before the queued push is replayed.
            UserCenter.getInstance().getCurrentUser()?.let { bindAlias(it.uid) }
            processDelayedPush(activity)
        }

        private fun onAliasSet(success: Boolean, msg: String?) {
            Log.i(TAG, "setAlias $success msg:$msg")
        }

        private fun onAliasDeleted(success: Boolean, msg: String?) {
            Log.i(TAG, "deleteAlias $success msg:$msg")
        }

        fun handlePush(
            data: DomoPushNotification,
            activity: CommunityTabBarActivity? = null,
        ) {
            // Any queued copy with the same message id is removed first, so a push replayed from
            // the queue, or delivered twice, is not handled again later.
            getManager().delayedPushes.removeAll { it.umMessageId == data.umMessageId }

            // Without an extra map there is nothing to route, so the push is discarded rather than
            // queued.
            val extra = data.extra ?: return

            // check min push version
            val requiredVersion = extra["required_version"]
            requiredVersion?.let {
                val required = Version.parse(it)
                // For example, a required_version equal to the one parsed for minPushVersion is
                // not less-than, so the push goes on.
                if (minPushVersion < required) {
                    Log.w(TAG, "ignore Push: $data. Does not meet minimum push version requirements.")
                    return
                }
            }

            // mark message as read
            val ianmId = extra["ianm_id"]
            // The push is marked read before routing and before queueing, so a queued push is
            // marked read again when it is replayed.
            ianmId?.let {
                DomoNotificationCenter.getInstance().markNotificationRead(ianmId)
            }

            // handle route
            val routing = extra["routing"] ?: return
            val uriForRouting = routing.toUriOrNull() ?: return
            // The target is the explicit argument first, then the application's tabBarActivityRef
            // when the application is a DomoApplication. If both are null, the push is queued and
            // processing stops.
            val targetActivity = activity ?: (DomoApplication.getSharedApplication() as? DomoApplication)?.tabBarActivityRef?.get() ?: let {
                Log.w(TAG, "cannot handlePush now, current CommunityTabBarActivity not found, delay process")
                getManager().delayedPushes.add(data)
                return
            }
            Log.i(TAG, "handle Push: $uriForRouting")
            targetActivity.handleInternalRoute(uriForRouting)
        }

        fun onDeviceTokenReceived(token: String) {
            Log.d(TAG, "注册成功，设备token为：$token")
            // The token is only logged; what matters is re-binding the alias for a logged-in user.
            val user = UserCenter.getInstance().getCurrentUser()
            if (user != null) {
                bindAlias(user.uid)
            }
        }

        fun processDelayedPush(communityTabBarActivity: CommunityTabBarActivity) {
            // Each call takes the oldest queued push, and handlePush removes it before routing;
            // any later entries wait for another call.
            val delayed = getManager().delayedPushes.firstOrNull() ?: run {
                Log.w(TAG, "ignore processDelayPushIfNeeded, not data")
                return
            }
            handlePush(delayed, communityTabBarActivity)
        }

        fun bindAlias(uid: Int) {
            // The alias is the uid as a decimal string, so uid 42 becomes "42" under the "domo" or
            // "domo-test" type. The result is only logged.
            PushAgent.getInstance(DomoApplication.getSharedApplication()).setAlias(uid.toString(), getAliasType(), ::onAliasSet)
        }

        fun unbindAlias(uid: Int) {
            // Removal works only if it uses the same alias type as bindAlias, which getAliasType
            // provides for a given AppConfig.isTest.
            PushAgent.getInstance(DomoApplication.getSharedApplication()).deleteAlias(uid.toString(), getAliasType(), ::onAliasDeleted)
        }

        fun getAliasType(): String {
            // Test builds use a separate alias type, so their pushes stay apart from production
            // ones.
            return if (AppConfig.isTest) "domo-test" else "domo"
        }

        fun getManager(): PushManager {
            // The first call creates the instance that owns delayedPushes, and every later call
            // returns that same instance.
            return lazyInstance.value
        }

        private class PushMessageHandler: UmengMessageHandler()  {
            override fun dealWithCustomMessage(context: Context?, message: UMessage?) {
                super.dealWithCustomMessage(context, message)
                // Custom messages are logged with their raw payload after the default handling
                // runs.
                Log.i(TAG, """
     notification receiver:
     ${message?.raw}
     """.trimIndent())
            }

            override fun dealWithNotificationMessage(context: Context?, message: UMessage?) {
                super.dealWithNotificationMessage(context, message)
            }

            override fun getNotification(context: Context?, msg: UMessage?): Notification? {
                return super.getNotification(context, msg)
            }
        }

        private class PushClickHandler: UmengNotificationClickHandler() {
            override fun dismissNotification(context: Context?, message: UMessage?) {
                super.dismissNotification(context, message)
                Log.i(TAG, "click dismissNotification: ${message?.raw}")
            }

            /**
             * After the default launch, the clicked push is passed to handlePush with no activity,
             * so it is routed through the application's reference or waits in the queue.
             */
            override fun launchApp(context: Context?, message: UMessage?) {
                super.launchApp(context, message)
                Log.i(TAG, "click launchApp: ${message?.raw}")
                message?.let {
                    val uMessageId = message.message_id
                    val extra = message.extra
                    val data = DomoPushNotification(uMessageId, extra)
                    handlePush(data)
                }
            }

            override fun openActivity(context: Context?, message: UMessage?) {
                super.openActivity(context, message)
                Log.i(TAG, "click openActivity: ${message?.raw}")
            }
        }
    }
}
