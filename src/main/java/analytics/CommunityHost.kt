/*
 * Starts the app's SDKs in two phases and acts as the host that the community module calls back
 * into. The companion's initSdks runs the setup done before privacy consent: analytics pre-init,
 * the channel SDK, the channel lookup, the debug kit, the user center and the community module.
 * initAfterPrivacy runs the rest once the agreement is reached. Each phase is guarded by its own
 * one-shot flag, so later calls do nothing. The lazy singleton instance is handed to the community
 * module as analytics provider and navigator, which routes event and recommendation reports,
 * screen launches, link handling and the tab-bar login and rating checks through the overrides
 * below.
 */
package analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.webkit.WebView

import androidx.activity.result.contract.ActivityResultContract
import androidx.navigation.NavController

import ads.AdsPersonalization

import app.agreement2.AgreementSettings
import app.analytics.analytics
import appstore.AppStore
import app.permission.DialogFactory
import app.permission.ToastBuilder
import com.google.firebase.ktx.Firebase

import analytics3.RecEventReporter

import artwork.AIArtworkEditorCallbacks2

import bootstrap.EarlyInitializer

import com.didichuxing.doraemonkit.DoKit
import com.talribex.community.CommunityTabBarActivity
import com.talribex.community.DimoCommunity
import com.talribex.community.DimoCommunity.CommunityNavigator
import com.talribex.community.cancelaccount.DomoCancelAccountVerifyActivity
import com.talribex.community.manager.DomoActivityManager
import com.talribex.community.model.PostType
import com.talribex.community.model.RecEventBizID
import com.talribex.community.model.RecEventScene
import com.talribex.community.model.RecEventType
import com.talribex.community.service.model.AIRecTrace
import com.talribex.community.usercenter.UserCenter
import com.talribex.uikit.R

import config.BuildFlags
import config.Environment
import config.Host
import config.SdkManagerBase

import cool.domo.community.android.DomoApplication
import cool.domo.community.android.login.DomoLoginCollectionActivity
import cool.domo.community.android.purchase.DomoCoinBuyActivity
import cool.domo.community.android.settings.SettingsActivity
import cool.domo.community.android.upgrade.UpgradeAlertDialog
import cool.domo.community.android.vip.DomoVipProductActivity

import debugkit.ChannelDebugKit
import debugkit.ServerDebugKit
import debugkit.UidDebugKit
import debugkit.VersionDebugKit

import rating.showRateAlert
import rx.showSafely

import sdk.ChannelSdk

import upload.OssUploader

/**
 * Central SDK manager: initializes the third-party SDKs and provides the
 * host callbacks used by the community module.
 */

class CommunityHost : SdkManagerBase(),
    RecEventReporter,
    CommunityNavigator {

    /**
     * Forwards the event name and params to AnalyticsTracker unchanged, with params going in as
     * extras, so a null map stays null.
     */
    override fun reportEvent(
        event: String,
        params: Map<String, String>?
    ) {
        AnalyticsTracker.trackEvent(
            event = event,
            extras = params
        )
    }

    /**
     * Opens the coin purchase screen from whatever Context the caller passes.
     */
    override fun onLaunchFromContext(context: Context) {
        context.startActivity(Intent(context, DomoCoinBuyActivity::class.java))
    }

    /**
     * Holds process-wide state: the init flags and channel are plain vars read and written by
     * initSdks and initAfterPrivacy, so each phase runs at most once per process.
     */
    companion object {
        const val TAG = "SDKManager"
        /**
         * Set to true before any SDK call, so a failure partway through initSdks is not retried on
         * a later call.
         */
        private var isInitialized = false
        /**
         * Built on first access through lazy, whose default mode is synchronized, so every caller
         * gets the same object that initSdks registers with the community module.
         */
        val instance: CommunityHost by lazy { CommunityHost() }
        private var isPrivacyAccepted = false

        const val SPLASH_ROUTE = "splash"

        /**
         * Assigned only in initSdks. Until then neither channel check below matches, so the
         * channel-dependent ids take their non-channel branch.
         */
        private var channel = ""

        private val isHuawei: Boolean
            get() = channel == "huawei"

        private val isOppo: Boolean
            get() = channel == "oppo"

        /**
         * Reads the "UMENG_CHANNEL" entry from the application's manifest meta-data. String
         * concatenation turns whatever value that key holds into its string form. If the package
         * manager, application info or meta-data is missing, or the package name is not found, ret
         * stays null and the fallback applies.
         */
        private fun getChannelName(context: Context): String {
            var ret: String? =  null
            try {
                val packageManager = context.packageManager
                if (packageManager != null) {
                    val applicationInfo = packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                    if (applicationInfo != null) {
                        if (applicationInfo.metaData != null) {
                            ret = "" + applicationInfo.metaData["UMENG_CHANNEL"]
                        }
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            // Falls back to "Unknown", which matches neither channel check, so those getters
            // behave as for any other channel.
            return ret ?: "Unknown"
        }

        /**
         * The app ids in this group switch on Environment.isProduction(), and they are passed to
         * DimoCommunity.Env in initSdks. The slot and placement ids below switch on
         * BuildFlags.isTest instead.
         */
        private val mainAppId: String
            get() = if (!Environment.isProduction()) "TEST_MAIN_APP_ID" else "PROD_MAIN_APP_ID"
        private val analyticsId: String
            get() = if (!Environment.isProduction()) "TEST_ANALYTICS_APP_ID" else "PROD_ANALYTICS_APP_ID"
        private val pushId: String
            get() = if (!Environment.isProduction()) "TEST_PUSH_APP_ID" else "PROD_PUSH_APP_ID"
        private val secondaryId: String
            get() = if (!Environment.isProduction()) "TEST_SECONDARY_APP_ID" else "PROD_SECONDARY_APP_ID"
        private val tertiaryId: String
            get() = if (!Environment.isProduction()) "TEST_TERTIARY_APP_ID" else "PROD_TERTIARY_APP_ID"
        private val quaternaryId: String
            get() = if (!Environment.isProduction()) "TEST_QUATERNARY_APP_ID" else "PROD_QUATERNARY_APP_ID"
        private val quinaryId: String
            get() = if (!Environment.isProduction()) "TEST_QUINARY_APP_ID" else "PROD_QUINARY_APP_ID"

        /**
         * Production returns eleven ids, the first being the production main app id.
         * Non-production returns only the test main app id.
         */
        private val categoryIds: List<String>
            get() = if (!Environment.isProduction()) {
                listOf(
                    "TEST_MAIN_APP_ID",
                )
            } else {
                listOf(
                    "PROD_MAIN_APP_ID",
                    "PROD_CATEGORY_ID_2",
                    "PROD_CATEGORY_ID_3",
                    "PROD_CATEGORY_ID_4",
                    "PROD_CATEGORY_ID_5",
                    "PROD_CATEGORY_ID_6",
                    "PROD_CATEGORY_ID_7",
                    "PROD_CATEGORY_ID_8",
                    "PROD_CATEGORY_ID_9",
                    "PROD_CATEGORY_ID_10",
                    "PROD_CATEGORY_ID_11",
                )
            }

        // Slot ids are empty on the Huawei channel
        private val primarySlotId: String
            get() = if (isHuawei) "" else if (BuildFlags.isTest) "TEST_SLOT_ID" else "PROD_PRIMARY_SLOT_ID"
        private val secondarySlotId: String
            get() = if (isHuawei) "" else if (BuildFlags.isTest) "TEST_SLOT_ID" else "PROD_SECONDARY_SLOT_ID"
        private val tertiarySlotId: String
            get() = if (isHuawei) "" else if (BuildFlags.isTest) "TEST_SLOT_ID" else "PROD_TERTIARY_SLOT_ID"

        /**
         * The only public id getter. Like the slot ids, it checks the channel before the build
         * flag.
         */
        val adAppId: String
            get() = if (isHuawei) "" else if (BuildFlags.isTest) "TEST_AD_APP_ID" else "PROD_AD_APP_ID"

        /**
         * Placement ids do not depend on the channel, only on BuildFlags.isTest.
         */
        private val primaryPlacementId: String
            get() = if (BuildFlags.isTest) "TEST_PRIMARY_PLACEMENT_ID" else "PROD_PRIMARY_PLACEMENT_ID"
        private val secondaryPlacementId: String
            get() = if (BuildFlags.isTest) "TEST_SECONDARY_PLACEMENT_ID" else "PROD_SECONDARY_PLACEMENT_ID"
        private val tertiaryPlacementId: String
            get() = if (BuildFlags.isTest) "TEST_TERTIARY_PLACEMENT_ID" else "PROD_TERTIARY_PLACEMENT_ID"

        /**
         * The first phase, which may run before the user accepts the privacy agreement. UserCenter
         * is initialized before DimoCommunity because the community module receives the same
         * baseUri and reads the user state.
         */
        fun initSdks(application: Application) {
            if (isInitialized) {
                return
            }

            // 初始化
            isInitialized = true
            // Only the pre-init step runs here. The full UmengSdkInitializer.init waits for
            // initAfterPrivacy.
            UmengSdkInitializer.preInit(application)

            // 在这里添加其他可以在隐私之前调用的sdk
            ChannelSdk.init(application, userAgent)

            // 渠道判断
            channel = getChannelName(DomoApplication.getSharedApplication())

            EarlyInitializer.init(application, params = emptyMap())

            // DoKit
            DomoActivityManager.Companion.register(application)
            // Registers the four custom debug kits and disables upload. The kit is hidden again in
            // onTabBarCreated when no user is logged in.
            DoKit.Builder(application)
                .disableUpload()
                .customKits(
                    listOf(
                        ChannelDebugKit(),
                        UidDebugKit(),
                        VersionDebugKit(),
                        ServerDebugKit()
                    )
                )
                .build()

            // Initialize User Center (before Dimo Community)
            val baseUrl = Environment.baseUrl(Host.Domo)
            // The API and www base URIs are parsed from the environment's host URLs, so switching
            // Environment retargets both the user center and the community module.
            val baseUri = Uri.parse(baseUrl)

            val wwwBaseUri = Uri.parse(Environment.baseUrl(Host.WWW))

            UserCenter.init(
                context = application,
                baseUri = baseUri,
                listener = AnalyticsUserChangeListener.instance
            )

            // The IM app id is picked by Environment.isProduction(), like the other module ids
            // passed to DimoCommunity.Env.
            val imAppId = if (!Environment.isProduction()) {
                1400704102
            } else {
                1400712835
            }

            // Initialize Dimo Community with module-specific app IDs
            DimoCommunity.Companion.initialize(
                context = application,
                env = DimoCommunity.Env(
                    apiBaseUri = baseUri,
                    wwwBaseUri = wwwBaseUri,
                    imSdkAppID = imAppId,
                    isTest = !Environment.isProduction(),
                    velmeZaAcgTorratixID = mainAppId,
                    velmeZaCosTorratixID = secondaryId,
                    aiChatTorratixID = tertiaryId,
                    velmeZaAvatarTorratixID = pushId,
                    aiHairstylistTorratixID = quaternaryId,
                    velmeZaPhotographerTorratixID = quinaryId,
                    velmeZaAnimatorTorratixID = analyticsId
                ),
                channel = channel,
                analyticsProvider = instance,
                shareProvider = ShareService.instance,
                imProvider = null,
                remoteStorageProvider = OssUploader,
                navigator = instance,
                isDebug = false,
                isTest = isOppo
            )
        }

        /**
         * The second phase. It returns early until AgreementSettings reports the agreement as
         * reached, and it can be called again later, for example after the user accepts. Only the
         * first call made after acceptance does the work.
         */
        fun initAfterPrivacy(application: Application) {
            if (!AgreementSettings.hasReachedAgreement()) {
                return
            }

            // The flag is set only after the agreement check, so calls made before consent do not
            // use up the single run.
            if (isPrivacyAccepted) return

            isPrivacyAccepted = true

            // The channel SDK is told about consent before the remaining SDKs start.
            ChannelSdk.setPrivacyGranted(true)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Isolate WebView data directory for non-main processes to avoid
                // multi-process conflicts.
                val processName = Application.getProcessName()
                // Only processes whose name differs from the package name, that is the non-main
                // processes, get a suffix. Android requires this call before the process creates
                // any WebView, which is why it comes before the IM and editor setup.
                if (application.packageName != processName) {
                    WebView.setDataDirectorySuffix(processName)
                }
            }

            // As its name says, IM setup is limited to the main process, unlike the steps that
            // follow.
            DimoCommunity.initImIfMainProcess(application)
            AIArtworkEditorCallbacks2.initialize(application)
            // Sets the personalized-ads user property and turns on analytics collection once
            // consent has been given.
            Firebase.analytics.setUserProperty("allow_personalized_ads", "true")
            Firebase.analytics.setAnalyticsCollectionEnabled(true)
            LoginTracker.initialize(application)

            // Umeng
            UmengSdkInitializer.init(application)

            // Push
            PushManager.init(application)

            // 反馈
            FeedbackHelper.init(application)
        }

        /**
         * Built once when the companion is initialized, before initSdks can run, and passed to
         * ChannelSdk.init. For example, on Android 14 it reads "Domo/2.6.2
         * (cool.domo.community.android; build:398; Android 14)".
         */
        private val userAgent: String =
            listOf(
                "cool.domo.community.android",
                "build:398",
                "Android ${Build.VERSION.RELEASE}",
            )
                .joinToString("; ")
                .let { "Domo/2.6.2 ($it)" }
    }

    /**
     * Returns a new contract each call. It launches the account-cancellation verify screen and
     * yields a Boolean result.
     */
    override fun getActivityResultContract(): ActivityResultContract<Unit, Boolean> {
        return DomoCancelAccountVerifyActivity.ResultContract()
    }

    /**
     * Returns true only when this method handled the link itself. False lets the caller deal with
     * it.
     */
    override fun onNavigateUri(uri: Uri, navController: NavController): Boolean {
        // 拦截 vip-products 跳转功能
        if ((uri.scheme != "https" && uri.scheme != "domo") || listOf(
                "www.community.example",
                "www-d.community.example",
                "oia.community.example",
                "community.example"
            ).contains(uri.host).not()
        ) {
            return false
        }
        val tag = uri
            .path
            ?.split("/")
            ?.getOrNull(
                // path: /../vip-products
                1,
            ) ?: return false

        // Only the "vip-products" segment is intercepted. It starts the VIP product screen from
        // the NavController's context and returns true. Any other segment falls through to false.
        when (tag) {
            "vip-products" -> {
                val intent = Intent(navController.context, DomoVipProductActivity::class.java)
                navController.context.startActivity(intent)
                return true
            }
        }

        return false
    }

    /**
     * Opens the VIP product screen. The custom present animation is applied only when the context
     * is an Activity, since overridePendingTransition exists only there.
     */
    override fun onOpenDomoApp(context: Context) {
        val intent = Intent(context, DomoVipProductActivity::class.java)
        context.startActivity(intent)
        if (context is Activity) {
            context.overridePendingTransition(R.anim.dimo_present, R.anim.dimo_nothing)
        }
    }

    /**
     * Starts SettingsActivity from the given context.
     */
    override fun onDownloadDomoApp(context: Context) {
        val intent = Intent(context, SettingsActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Update check: asks the app store whether a newer version exists; the upgrade alert shows its
     * version and notes, and its confirm starts the store's update for [SettingsActivity.MY_REQUEST_CODE].
     * [force] marks a check the user asked for (settings), which says so when there is none.
     */
    fun checkUpdate(force: Boolean, activity: Activity) {
        // A null result means the store reports no newer version. In that case only a forced check
        // shows the "already latest" toast.
        val update = AppStore.availableUpdate(activity)
        if (update == null) {
            if (force) ToastBuilder(activity).setText(activity.getString(R.string.upgrade_already_latest)).show()
            return
        }
        UpgradeAlertDialog.Builder(activity)
            .withVersionName(update.versionName)
            .withContent(update.notes)
            .withOnConfirm { AppStore.startUpdate(activity, SettingsActivity.MY_REQUEST_CODE) }
            .build().showSafely()
    }

    /**
     * Passes every argument through to AIRecAgent.logRecEvent, with currentContent going in as
     * abTestArray. The nullable trace and scene are forwarded as they are.
     */
    override fun reportRecommendation(
        trace: AIRecTrace?,
        postId: String,
        postType: PostType,
        currentContent: Map<String, String>?,
        bhvType: RecEventType,
        bhvValue: String,
        bizId: RecEventBizID,
        scene: RecEventScene?
    ) {
        AIRecAgent.logRecEvent(
            trace = trace,
            postId = postId,
            postType = postType,
            abTestArray = currentContent,
            bhvType = bhvType,
            bhvValue = bhvValue,
            bizId = bizId,
            scene = scene
        )
    }

    /**
     * Enabling needs a Context, while disabling does not.
     */
    override fun setPersonalizedAds(enabled: Boolean, context: Context) {
        if (enabled) {
            AdsPersonalization.enable(context)
        } else {
            AdsPersonalization.disable()
        }
    }

    /**
     * A reset opens the feedback screen.
     */
    override fun onReset() {
        FeedbackHelper.openFeedback()
    }

    /**
     * The login collection activity class is returned with its type widened to Class<Any?>, and
     * onTabBarCreated launches it by this class.
     */
    override fun loginCollectionClass(): Class<Any?> =
        DomoLoginCollectionActivity::class.java as Class<Any?>

    /**
     * Called when the CommunityTabBarActivity is created/started.
     * Handles login check and rate dialog display.
     */
    override fun onTabBarCreated(activity: CommunityTabBarActivity) {
        // Runs each time the community tab bar activity is created. Logged-out users are sent to
        // login, and the rest of the setup is skipped for them.
        val userCenter = UserCenter.getInstance()

        // Check login status
        if (!userCenter.isLoggedIn) {
            // Hide DoKit when not logged in
            DoKit.hide()
            // Navigate to login collection
            activity.startActivity(
                Intent(
                    activity,
                    instance.loginCollectionClass()
                )
            )
            // Finishing the tab bar removes it from the back stack, and the return skips the push
            // attach and rate prompt for logged-out users.
            activity.finish()
            return
        }

        // Login check passed, continue with other initialization
        PushManager.attach(activity)

        // Check if rate dialog should be shown
        if (AgreementSettings.shouldShowRateDialog()) {
            // Shown only when AgreementSettings says the rate dialog is due. Feedback opens the
            // feedback screen, and confirm opens the store listing for this package.
            DialogFactory.showRateAlert(
                context = activity,
                onFeedback = {
                    FeedbackHelper.openFeedback()
                },
                onConfirm = {
                    try {
                        val uri =
                            Uri.parse("market://details?id=${activity.packageName}")
                        // FLAG_ACTIVITY_NEW_TASK starts the store app in its own task, separate
                        // from this app's activities.
                        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        // Any exception while starting the store, such as no app able to handle
                        // the market URI, shows an error toast instead of crashing.
                        ToastBuilder(activity)
                            .setText(activity.getString(cool.domo.community.android.R.string.domo_alert_rate_failure_tips))
                            .setStyle(ToastBuilder.ToastStyle.ERROR)
                            .show()
                        e.printStackTrace()
                    }
                }
            )
            // Called right after showRateAlert returns, before the user picks either button, so it
            // runs whichever choice is made later.
            AgreementSettings.setRateDialogShown(false)
        }
    }
}
